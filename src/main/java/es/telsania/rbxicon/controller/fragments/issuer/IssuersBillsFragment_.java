/*
 * Subclass of IssuersBillsFragment that performs the AndroidAnnotations wiring: it loads the
 * string resources, creates the command and refresh helper beans, restores the saved model, and
 * binds views and the item-click listener once the view exists. onCreate runs init_ before the
 * parent's onCreate, so every injected field is set before the base lifecycle runs. onCreateView
 * and onViewCreated supply and then bind the layout. The model travels under the bundle key
 * "model", written in onSaveInstanceState and read in restoreSavedInstanceState_. FragmentBuilder_
 * is the way to obtain an instance with an empty arguments bundle.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.screens.IssuersBillsActivityModel;
import es.telsania.rbxicon.services.commands.IssuersBillsCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TabTabComponent;

public final class IssuersBillsFragment_
    extends IssuersBillsFragment
{

    /**
     * Root view kept so findViewById can search it; it stays null until onCreateView runs.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must precede super.onCreate so the base class sees the strings, beans and
        // restored model.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        no_bills = resources_.getString(R.string.no_bills);
        by_date = resources_.getString(R.string.by_date);
        by_issuer = resources_.getString(R.string.by_issuer);
        // These five strings are not declared in IssuersBillsFragment, so they are fields the
        // parent fragment uses.
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_title = resources_.getString(R.string.error_title);
        app_name = resources_.getString(R.string.app_name);
        error_accept = resources_.getString(R.string.error_accept);
        error_message = resources_.getString(R.string.error_message);
        command = IssuersBillsCommand_.getInstance_(this.getActivity());
        refreshHelper = RefreshHelper_.getInstance_(this.getActivity());
        // Restoring last means a saved model replaces the null field, and loadData then skips the
        // first request.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the fragment_two_tabs layout is inflated without
        // attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_two_tabs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after the parent has finished handling the new view.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        // Lookups made before onCreateView return null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void afterSetContentView_() {
        listView = ((ListView) findViewById(R.id.listView));
        tabs = ((TabTabComponent) findViewById(R.id.tabs));
        {
            // The list is looked up a second time as an AdapterView so a click on row N calls
            // onMyListViewItemClicked(N).
            AdapterView<?> view = ((AdapterView<?>) findViewById(R.id.listView));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onMyListViewItemClicked(position);
                    }

                }
                );
            }
        }
        ((IssuersBillsCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same key that restoreSavedInstanceState_ reads.
        bundle.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            model = ((IssuersBillsActivityModel) savedInstanceState.getSerializable("model"));
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public IssuersBillsFragment build() {
            IssuersBillsFragment_ fragment_ = new IssuersBillsFragment_();
            // Every built fragment gets an empty arguments bundle, because no setters exist to
            // fill it.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
