/*
 * Prepares the recent receipts list and keeps its model across recreation. onCreate first runs
 * init_, which loads strings, gets the receipts command and refresh helper and restores a saved
 * model, and then runs the parent's onCreate. onCreateView keeps the root view, inflating
 * fragment_lastreceipts when the parent returns none. onViewCreated binds the list and legend,
 * routes row taps to onMyListViewItemClicked, and lets the command and helper finish their view
 * setup. onSaveInstanceState and restoreSavedInstanceState_ use one "model" key to carry the
 * screen model between instances.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.screens.ReceiptsFragmentModel;
import es.telsania.rbxicon.services.commands.LastReceiptsCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on LastReceiptsFragment.
 * Create it through builder().
 */
public final class LastReceiptsFragment_
    extends LastReceiptsFragment
{

    /**
     * Root view from onCreateView. findViewById returns null until it is set.
     */
    private View contentView_;

    /**
     * Restoring state is the last step, so a saved model is in place before the parent's onCreate
     * runs. On a first creation savedInstanceState is null and model keeps its default.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        no_receipts = resources_.getString(R.string.no_receipts);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        command = LastReceiptsCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        listView = ((ListView) findViewById(R.id.listView));
        legend = ((RelativeLayout) findViewById(R.id.legend));
        {
            // Click wiring is skipped if the layout lacks listView.
            AdapterView<?> view = ((AdapterView<?>) findViewById(R.id.listView));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Passes only the position, so a tap on the first row calls
                        // onMyListViewItemClicked(0).
                        LastReceiptsFragment_.this.onMyListViewItemClicked(position);
                    }

                }
                );
            }
        }
        ((LastReceiptsCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only when the parent's onCreateView returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_lastreceipts, container, false);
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

    public static LastReceiptsFragment_.FragmentBuilder_ builder() {
        return new LastReceiptsFragment_.FragmentBuilder_();
    }

    /**
     * The model is written under "model", the key restoreSavedInstanceState_ reads. A null model
     * is stored as null and restored as null.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("model", model);
    }

    /**
     * Reads back only when recreated from saved state. The cast expects the ReceiptsFragmentModel
     * saved above.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            model = ((ReceiptsFragmentModel) savedInstanceState.getSerializable("model"));
        }
    }

    /**
     * Takes no arguments, so build() attaches an empty Bundle. Builders come from builder() since
     * the constructor is private.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public LastReceiptsFragment build() {
            LastReceiptsFragment_ fragment_ = new LastReceiptsFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
