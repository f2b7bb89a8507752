/*
 * Sets up ChooseCardFractionateFragment at fixed points of the fragment lifecycle. Before
 * super.onCreate, init_ loads the info-dialog, no-cards and error strings, reads the cardBag,
 * receipt and titleText arguments, and gets the fractionate card command and refresh helper. After
 * the view exists, the info, listView and title fields are bound from fragment_choosecard; the
 * info icon is wired to info() and list rows to listView(position). FragmentBuilder_ is the way to
 * create the fragment, and it stores arguments under the keys that injectFragmentArguments_
 * expects.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.FractionateGetCardsBag;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.services.commands.MyReceiptsOperativeFractionateGetCardsCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Subclass that injects the fields declared on ChooseCardFractionateFragment.
 * Create it through builder().
 */
public final class ChooseCardFractionateFragment_
    extends ChooseCardFractionateFragment
{

    /**
     * Set in onCreateView; until then findViewById returns null, so view binding must wait for
     * onViewCreated.
     */
    private View contentView_;

    /**
     * Relies on getActivity() for both resources and beans, so the fragment must already be
     * attached.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        fragment_fractionate_infotitle = resources_.getString(R.string.fragment_fractionate_infotitle);
        fragment_fractionate_infoaccept = resources_.getString(R.string.fragment_fractionate_infoaccept);
        fragment_fractionate_infodesc = resources_.getString(R.string.fragment_fractionate_infodesc);
        no_cards = resources_.getString(R.string.no_cards);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        // Arguments land in fields before the superclass onCreate. A receipt left null here makes
        // later page requests from the superclass fail.
        injectFragmentArguments_();
        // The bean comes from getInstance_ for this activity; its view-dependent setup is deferred
        // to afterSetContentView_.
        command = MyReceiptsOperativeFractionateGetCardsCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This order lets the superclass read injected fields from its own onCreate onwards.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after super.onViewCreated, so the superclass sees these fields only in later callbacks
     * such as the ones that load and show data.
     */
    private void afterSetContentView_() {
        info = ((ImageView) findViewById(R.id.info));
        listView = ((ListView) findViewById(R.id.listView));
        title = ((TitleComponent) findViewById(R.id.title));
        {
            // The click listener is attached only if the layout contains an info view; otherwise
            // tapping does nothing and no error is raised.
            View view = findViewById(R.id.info);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ChooseCardFractionateFragment_.this.info();
                    }

                }
                );
            }
        }
        {
            // Row clicks pass the raw position; the superclass ignores positions beyond its card
            // list, such as a loading cell.
            AdapterView<?> view = ((AdapterView<?>) findViewById(R.id.listView));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ChooseCardFractionateFragment_.this.listView(position);
                    }

                }
                );
            }
        }
        ((MyReceiptsOperativeFractionateGetCardsCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view. attachToRoot is false
        // because the returned view is added to container by the framework.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_choosecard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Limits lookups to this fragment's own view, so ids in other fragments of the same activity
     * are never matched.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ChooseCardFractionateFragment_.FragmentBuilder_ builder() {
        return new ChooseCardFractionateFragment_.FragmentBuilder_();
    }

    /**
     * Missing keys and a missing Bundle leave fields untouched. A wrongly typed cardBag or receipt
     * is logged and ignored, so code that later uses it finds null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("cardBag")) {
                try {
                    cardBag = ((FractionateGetCardsBag) args_.getSerializable("cardBag"));
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFractionateFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("receipt")) {
                try {
                    receipt = ((ReceiptEntity) args_.getSerializable("receipt"));
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFractionateFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("titleText")) {
                try {
                    titleText = args_.getString("titleText");
                } catch (ClassCastException e) {
                    Log.e("ChooseCardFractionateFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Holds arguments until build(); the setters can be called in any order and chained.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Always returns the injecting subclass, typed as the superclass.
         */
        public ChooseCardFractionateFragment build() {
            ChooseCardFractionateFragment_ fragment_ = new ChooseCardFractionateFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored as Serializable, so the bag and its card list are saved as part of the arguments.
         */
        public ChooseCardFractionateFragment_.FragmentBuilder_ cardBag(FractionateGetCardsBag cardBag) {
            args_.putSerializable("cardBag", cardBag);
            return this;
        }

        public ChooseCardFractionateFragment_.FragmentBuilder_ receipt(ReceiptEntity receipt) {
            args_.putSerializable("receipt", receipt);
            return this;
        }

        public ChooseCardFractionateFragment_.FragmentBuilder_ titleText(String titleText) {
            args_.putString("titleText", titleText);
            return this;
        }

    }

}
