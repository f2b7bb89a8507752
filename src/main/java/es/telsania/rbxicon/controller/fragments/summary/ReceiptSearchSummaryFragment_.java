/*
 * Subclass that wires ReceiptSearchSummaryFragment to Android: it loads the string resources,
 * obtains the command and helper instances, restores and saves the model, binds the views and
 * connects the filter button to applyFilter. onCreate runs init_ before the parent's onCreate, so
 * resources, beans and a restored model are in place first. onCreateView keeps a view from the
 * parent or inflates the layout, and onViewCreated then looks up the child views through that
 * stored root. FragmentBuilder_ creates instances with an empty arguments bundle.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.screens.ReceiptSearchSummaryModel;
import es.telsania.rbxicon.services.commands.AccountsSearchListCommand_;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.AmountFilterComponent;
import es.telsania.rbxicon.view.components.DateFilterComponent;
import es.telsania.rbxicon.view.components.ListSelectorComponent;

public final class ReceiptSearchSummaryFragment_ extends ReceiptSearchSummaryFragment {

    /**
     * Root view from onCreateView; findViewById searches only inside it and returns null before it
     * is set.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        state_returned = resources_.getString(R.string.state_returned);
        component_accountfilter_hint = resources_.getString(R.string.component_accountfilter_hint);
        component_statefilter_hint = resources_.getString(R.string.component_statefilter_hint);
        component_issuerfilter_hint = resources_.getString(R.string.component_issuerfilter_hint);
        state_payed = resources_.getString(R.string.state_payed);
        // The error strings, app_name and refreshHelper are not declared in
        // ReceiptSearchSummaryFragment, so they are inherited from its superclass.
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        app_name = resources_.getString(R.string.app_name);
        error_accept = resources_.getString(R.string.error_accept);
        // The beans come from getInstance_ on the underscored subclasses, which is why
        // afterSetContentView_ can cast them back to those types.
        issuerscommand = IssuersSummaryListCommand_.getInstance_(getActivity());
        accountscommand = AccountsSearchListCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
        // Runs last in init_ and, when a bundle exists, replaces model with the one stored under
        // the "model" key, which is null if none was saved.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate so the parent already sees the strings, beans and restored
        // model.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        // Each component is looked up in this fragment's own root view; a missing id leaves the
        // field null.
        datefilter = ((DateFilterComponent) findViewById(R.id.datefilter));
        statesfilter = ((ListSelectorComponent) findViewById(R.id.statesfilter));
        issuersfilter = ((ListSelectorComponent) findViewById(R.id.issuersfilter));
        amountfilter = ((AmountFilterComponent) findViewById(R.id.amountfilter));
        accountfilter = ((ListSelectorComponent) findViewById(R.id.accountfilter));
        {
            View view = findViewById(R.id.filterbutton);
            // Without a filterbutton in the layout no click handler is attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReceiptSearchSummaryFragment_.this.applyFilter();
                    }
                });
            }
        }
        ((IssuersSummaryListCommand_) issuerscommand).afterSetContentView_();
        ((AccountsSearchListCommand_) accountscommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; the layout is inflated only when the parent returns null,
        // and it is not attached to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_summary_receiptsearch, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound only after super.onViewCreated has run.
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Same key that restoreSavedInstanceState_ reads, so renaming one requires renaming the
        // other.
        bundle.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            model = ((ReceiptSearchSummaryModel) savedInstanceState.getSerializable("model"));
        }
    }

    /**
     * Builds fragments with an empty arguments bundle; its constructor is private, so only code in
     * ReceiptSearchSummaryFragment_ creates it, here through builder().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ReceiptSearchSummaryFragment build() {
            ReceiptSearchSummaryFragment_ fragment_ = new ReceiptSearchSummaryFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
