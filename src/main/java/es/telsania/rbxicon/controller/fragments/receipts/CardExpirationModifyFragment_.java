/*
 * Wires the card expiration modify screen onto its superclass. In onCreate, before the superclass
 * runs, it loads seven screen strings plus shared error strings, reads the terms, min and max
 * arguments and gets a RefreshHelper_. Once the view exists it binds the title, list, option,
 * amount and date components. It routes the cancel and cont views to cancel() and cont().
 * builder() lets callers pass a list of FractionateTermEntity and two strings, stored under the
 * keys that injectFragmentArguments_ reads back.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.FractionateTermEntity;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.AmountTextComponent;
import es.telsania.rbxicon.view.components.DateEditComponent;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

/**
 * Subclass that injects the fields declared on CardExpirationModifyFragment.
 * Create it through builder().
 */
public final class CardExpirationModifyFragment_
    extends CardExpirationModifyFragment
{

    /**
     * Root view from onCreateView; findViewById searches only inside it.
     */
    private View contentView_;

    /**
     * Runs in onCreate, so getActivity() is already attached. Arguments are injected before
     * refreshHelper is obtained, and all of it happens before the superclass's onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        fragment_cardexpirationmodify_title1 = resources_.getString(R.string.fragment_cardexpirationmodify_title1);
        fragment_cardexpirationmodify_title2 = resources_.getString(R.string.fragment_cardexpirationmodify_title2);
        fragment_cardexpirationmodify_title3 = resources_.getString(R.string.fragment_cardexpirationmodify_title3);
        fragment_cardexpirationmodify_undefined = resources_.getString(R.string.fragment_cardexpirationmodify_undefined);
        fragment_cardexpirationmodify_end = resources_.getString(R.string.fragment_cardexpirationmodify_end);
        fragment_cardexpirationmodify_min = resources_.getString(R.string.fragment_cardexpirationmodify_min);
        fragment_cardexpirationmodify_max = resources_.getString(R.string.fragment_cardexpirationmodify_max);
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
        // Ordering matters because the superclass's onCreate may rely on terms, min, max and the
        // strings being set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds eight fields. cancel and cont are never stored in fields; they are looked up only to
     * attach listeners, and each is skipped when its id is missing from the layout.
     */
    private void afterSetContentView_() {
        title1 = ((TitleComponent) findViewById(R.id.title1));
        title2 = ((TitleComponent) findViewById(R.id.title2));
        title3 = ((TitleComponent) findViewById(R.id.title3));
        list = ((LinearLayout) findViewById(R.id.list));
        options = ((LinearLayout) findViewById(R.id.options));
        fromamount = ((AmountTextComponent) findViewById(R.id.fromamount));
        date = ((DateEditComponent) findViewById(R.id.date));
        toamount = ((AmountTextComponent) findViewById(R.id.toamount));
        {
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Qualified this reaches the fragment's cancel(); the cont listener below
                        // does the same for cont().
                        CardExpirationModifyFragment_.this.cancel();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.cont);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CardExpirationModifyFragment_.this.cont();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used as is. Otherwise fragment_cardexpirationmodify is
        // inflated unattached, and the fragment machinery adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cardexpirationmodify, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fields are bound after the superclass's onViewCreated, so they are still null while that
        // call runs.
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null before onCreateView has stored contentView_.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static CardExpirationModifyFragment_.FragmentBuilder_ builder() {
        return new CardExpirationModifyFragment_.FragmentBuilder_();
    }

    /**
     * Reads each argument only when its key is present. A missing key or a null Bundle leaves the
     * field at its default, and a caught ClassCastException is logged without touching the other
     * fields.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("terms")) {
                try {
                    // Generic types are erased at runtime, so this cast checks only that the value
                    // is an ArrayList. An element of another type would surface only later, where
                    // an element is used as a FractionateTermEntity.
                    terms = ((ArrayList<FractionateTermEntity>) args_.getSerializable("terms"));
                } catch (ClassCastException e) {
                    Log.e("CardExpirationModifyFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("min")) {
                try {
                    // min and max are carried as strings, for example min("10") makes this field
                    // "10".
                    min = args_.getString("min");
                } catch (ClassCastException e) {
                    Log.e("CardExpirationModifyFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("max")) {
                try {
                    max = args_.getString("max");
                } catch (ClassCastException e) {
                    Log.e("CardExpirationModifyFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Collects terms, min and max in one Bundle that build() attaches to a new instance of the
     * subclass.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CardExpirationModifyFragment build() {
            CardExpirationModifyFragment_ fragment_ = new CardExpirationModifyFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored with putSerializable under "terms", the key that injectFragmentArguments_ reads
         * with getSerializable.
         */
        public CardExpirationModifyFragment_.FragmentBuilder_ terms(ArrayList<FractionateTermEntity> terms) {
            args_.putSerializable("terms", terms);
            return this;
        }

        public CardExpirationModifyFragment_.FragmentBuilder_ min(String min) {
            args_.putString("min", min);
            return this;
        }

        public CardExpirationModifyFragment_.FragmentBuilder_ max(String max) {
            args_.putString("max", max);
            return this;
        }

    }

}
