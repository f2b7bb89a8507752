/*
 * Completes ManageReceiptsSummaryFragment. onCreate fills its strings and its pipe, command and
 * refresh-helper beans, and restores the model before the superclass's onCreate runs. onCreateView
 * uses the superclass's view, or inflates fragment_managereceipts when that is null. onViewCreated
 * then binds the list view, sends item clicks to onMyListViewItemClicked by position, and lets
 * each bean finish its own view setup. The model is saved and read back under the same "model"
 * key.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.telsania.rbxicon.controller.adapters.ManageReceiptsPipe_;
import es.telsania.rbxicon.model.screens.ReceiptsFragmentModel;
import es.telsania.rbxicon.services.commands.ReceiptsToManageCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass of ManageReceiptsSummaryFragment that assigns its strings, beans, views and listeners and
 * saves and restores its model.
 */
public final class ManageReceiptsSummaryFragment_
    extends ManageReceiptsSummaryFragment
{

    private View contentView_;

    /**
     * Needs getActivity() to be non-null, so it can only run once the fragment is attached; each
     * bean is fetched with the activity as its context.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        this.app_name = resources_.getString(es.telsania.rbxicon.R.string.app_name);
        this.error_showlogin = resources_.getString(es.telsania.rbxicon.R.string.error_showlogin);
        this.error_accept = resources_.getString(es.telsania.rbxicon.R.string.error_accept);
        this.error_title = resources_.getString(es.telsania.rbxicon.R.string.error_title);
        this.error_message = resources_.getString(es.telsania.rbxicon.R.string.error_message);
        this.pipe = ManageReceiptsPipe_.getInstance_(getActivity());
        this.command = ReceiptsToManageCommand_.getInstance_(getActivity());
        this.refreshHelper = RefreshHelper_.getInstance_(getActivity());
        // Restoring here, before super.onCreate, means the superclass already sees the saved
        // model.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * If the layout has no listView, listView stays null and no click listener is set.
     */
    private void afterSetContentView_() {
        this.listView = ((ListView) findViewById(es.telsania.rbxicon.R.id.listView));
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(es.telsania.rbxicon.R.id.listView));
            if (view!= null) {
                ((AdapterView<?> ) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ManageReceiptsSummaryFragment_.this.onMyListViewItemClicked(position);
                    }

                }
                );
            }
        }
        ((ManageReceiptsPipe_)pipe).afterSetContentView_();
        ((ReceiptsToManageCommand_)command).afterSetContentView_();
        ((RefreshHelper_)refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves adding the view to container to the fragment
        // manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(es.telsania.rbxicon.R.layout.fragment_managereceipts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Searches only this fragment's content view, not the whole activity, and returns null until
     * onCreateView has set it.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ManageReceiptsSummaryFragment_ .FragmentBuilder_ builder() {
        return new ManageReceiptsSummaryFragment_ .FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The model must be serializable, and restoreSavedInstanceState_ reads it back under this
        // same key.
        bundle.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation the bundle is null and model keeps whatever the superclass gave it.
        if (savedInstanceState!= null) {
            model = ((ReceiptsFragmentModel) savedInstanceState.getSerializable("model"));
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The builder has no setters, so the arguments bundle stays empty; a reused builder hands
         * the same bundle to every fragment it builds.
         */
        public ManageReceiptsSummaryFragment build() {
            ManageReceiptsSummaryFragment_ fragment_ = new ManageReceiptsSummaryFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
