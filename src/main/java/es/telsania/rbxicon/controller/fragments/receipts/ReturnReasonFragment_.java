/*
 * Prepares the screen for choosing a reason to return a receipt. onCreate first runs init_, which
 * loads title and error strings, reads the receipt argument, gets two reason commands and the
 * refresh helper, and restores the saved reason, and then runs the parent's onCreate. onCreateView
 * keeps the root view, inflating fragment_returnreceiptreason when the parent returns none.
 * onViewCreated binds six detail rows, two reason radios and two titles, routes the reason0,
 * reason1, next and cancel taps to the methods of the same names, and lets both commands and the
 * helper finish their view setup. selectedReason survives recreation through onSaveInstanceState.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.commands.ReturnLastReceiptReasonCommand_;
import es.telsania.rbxicon.services.commands.ReturnNextReceiptReasonCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.RadioButtonComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Subclass that injects the fields declared on ReturnReasonFragment.
 * Create it through builder().
 */
public final class ReturnReasonFragment_
    extends ReturnReasonFragment
{

    /**
     * Root view from onCreateView. findViewById returns null until it is assigned.
     */
    private View contentView_;

    /**
     * The receipt argument is read before the saved reason is restored. The two come from separate
     * sources, arguments and saved state, so the order does not let one overwrite the other.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        fragment_returnreceipt_title1 = resources_.getString(R.string.fragment_returnreceipt_title1);
        fragment_returnreceipt_title2 = resources_.getString(R.string.fragment_returnreceipt_title2);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        injectFragmentArguments_();
        lastCommand = ReturnLastReceiptReasonCommand_.getInstance_(getActivity());
        nextCommand = ReturnNextReceiptReasonCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // init_ runs first so the receipt, selectedReason and commands exist when the parent's
        // onCreate runs.
        super.onCreate(savedInstanceState);
    }

    /**
     * All fields are bound before the listeners and helper setup. Each cast throws
     * ClassCastException if the id holds another view type.
     */
    private void afterSetContentView_() {
        issuer = ((BlblComponent) findViewById(R.id.issuer));
        reference = ((BlblComponent) findViewById(R.id.reference));
        concept = ((BlblComponent) findViewById(R.id.concept));
        account = ((BlblComponent) findViewById(R.id.account));
        amount = ((BlblComponent) findViewById(R.id.amount));
        date = ((BlblComponent) findViewById(R.id.date));
        reason0 = ((RadioButtonComponent) findViewById(R.id.reason0));
        reason1 = ((RadioButtonComponent) findViewById(R.id.reason1));
        title1 = ((TitleComponent) findViewById(R.id.title1));
        title2 = ((TitleComponent) findViewById(R.id.title2));
        {
            // reason0 is looked up again as a plain View so a click listener can be attached. If
            // the id is missing, wiring is skipped.
            View view = findViewById(R.id.reason0);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReturnReasonFragment_.this.reason0();
                    }

                }
                );
            }
        }
        {
            // Same pattern for the second reason. Each radio calls its own handler, reason0() or
            // reason1().
            View view = findViewById(R.id.reason1);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReturnReasonFragment_.this.reason1();
                    }

                }
                );
            }
        }
        {
            // next is not bound to a field, so this lookup is its only use. A missing button
            // disables that path silently.
            View view = findViewById(R.id.next);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReturnReasonFragment_.this.next();
                    }

                }
                );
            }
        }
        {
            // The cancel button is wired the same way and is also used only for its click.
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReturnReasonFragment_.this.cancel();
                    }

                }
                );
            }
        }
        ((ReturnLastReceiptReasonCommand_) lastCommand).afterSetContentView_();
        ((ReturnNextReceiptReasonCommand_) nextCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fallback layout is inflated only when the parent's onCreateView returns null, with
        // attachToRoot false.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_returnreceiptreason, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ReturnReasonFragment_.FragmentBuilder_ builder() {
        return new ReturnReasonFragment_.FragmentBuilder_();
    }

    /**
     * With no arguments or no "receipt" key, receipt keeps its default. A value of another type is
     * logged and ignored.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("receipt")) {
                try {
                    receipt = ((ReceiptEntity) args_.getSerializable("receipt"));
                } catch (ClassCastException e) {
                    Log.e("ReturnReasonFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Saves the chosen reason under "selectedReason", the key restoreSavedInstanceState_ reads.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("selectedReason", selectedReason);
    }

    /**
     * Runs only when recreated. The value is cast back to Integer, matching what
     * onSaveInstanceState wrote.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedReason = ((Integer) savedInstanceState.getSerializable("selectedReason"));
        }
    }

    /**
     * Builders come from builder() because the constructor is private. build() attaches the Bundle
     * holding the receipt, if one was set.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ReturnReasonFragment build() {
            ReturnReasonFragment_ fragment_ = new ReturnReasonFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored under "receipt", the key injectFragmentArguments_ reads. It returns this so calls
         * chain, as in builder().receipt(r).build().
         */
        public ReturnReasonFragment_.FragmentBuilder_ receipt(ReceiptEntity receipt) {
            args_.putSerializable("receipt", receipt);
            return this;
        }

    }

}
