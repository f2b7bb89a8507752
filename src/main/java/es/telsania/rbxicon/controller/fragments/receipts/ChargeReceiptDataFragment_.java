/*
 * Wires the charge receipt data screen onto its superclass. In onCreate, before the superclass
 * runs, it loads strings, reads the receipt argument and gets a RefreshHelper_. After the view
 * exists it binds the title, five BlblComponent rows and the comments EditText, then calls the
 * helper's afterSetContentView_. No click listeners are attached here. Callers pass the receipt
 * through builder(), which stores it as a Serializable under "receipt".
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.BlblComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Subclass that injects the fields declared on ChargeReceiptDataFragment.
 * Create it through builder().
 */
public final class ChargeReceiptDataFragment_
    extends ChargeReceiptDataFragment
{

    private View contentView_;

    /**
     * Needs an attached activity for its resources. Arguments are injected before refreshHelper is
     * obtained, and both happen before the superclass's onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        fragment_receiptdata_commentstitle = resources_.getString(R.string.fragment_receiptdata_commentstitle);
        manual_charge = resources_.getString(R.string.manual_charge);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        injectFragmentArguments_();
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Filling fields first lets the superclass's onCreate already use receipt and the strings.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Each field is null when its id is absent from the layout. refreshHelper is told about the
     * view only after all seven fields are bound.
     */
    private void afterSetContentView_() {
        title = ((TitleComponent) findViewById(R.id.title));
        issuer = ((BlblComponent) findViewById(R.id.issuer));
        date = ((BlblComponent) findViewById(R.id.date));
        status = ((BlblComponent) findViewById(R.id.status));
        account = ((BlblComponent) findViewById(R.id.account));
        amount = ((BlblComponent) findViewById(R.id.amount));
        comments = ((EditText) findViewById(R.id.comments));
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_chargereceiptdata, unattached, only when the superclass
        // supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_chargereceiptdata, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null until onCreateView has stored contentView_.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ChargeReceiptDataFragment_.FragmentBuilder_ builder() {
        return new ChargeReceiptDataFragment_.FragmentBuilder_();
    }

    /**
     * A null Bundle or a missing "receipt" key leaves receipt at its default. A value that is not
     * a ReceiptEntity fails the cast and is logged instead of thrown.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("receipt")) {
                try {
                    receipt = ((ReceiptEntity) args_.getSerializable("receipt"));
                } catch (ClassCastException e) {
                    Log.e("ChargeReceiptDataFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ChargeReceiptDataFragment build() {
            ChargeReceiptDataFragment_ fragment_ = new ChargeReceiptDataFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Uses the same "receipt" key that injectFragmentArguments_ reads.
         */
        public ChargeReceiptDataFragment_.FragmentBuilder_ receipt(ReceiptEntity receipt) {
            args_.putSerializable("receipt", receipt);
            return this;
        }

    }

}
