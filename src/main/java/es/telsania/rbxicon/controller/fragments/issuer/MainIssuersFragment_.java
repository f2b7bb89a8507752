/*
 * Subclass of MainIssuersFragment that performs the AndroidAnnotations wiring: string resources,
 * the command and refresh helper beans, restoration of the saved model, and view and click binding
 * once the layout exists. onCreate runs init_ first, so the parent's onCreate and later loadData
 * see every injected field and any restored model. onCreateView supplies the three-tab layout and
 * onViewCreated binds the list and tabs. The model is saved and restored under the bundle key
 * "model". FragmentBuilder_ creates instances with an empty arguments bundle.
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
import es.telsania.rbxicon.model.screens.MainIssuersActivityModel;
import es.telsania.rbxicon.services.commands.MainIssuersCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TabTabTabComponent;

public final class MainIssuersFragment_
    extends MainIssuersFragment
{

    /**
     * Root view used by findViewById; it is null before onCreateView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are injected before the parent's onCreate so its logic never sees them unset.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        by_issuer = resources_.getString(R.string.by_issuer);
        no_issuers = resources_.getString(R.string.no_issuers);
        by_volume = resources_.getString(R.string.by_volume);
        by_date = resources_.getString(R.string.by_date);
        // These strings are not declared in MainIssuersFragment, so they are fields the parent
        // fragment uses.
        error_accept = resources_.getString(R.string.error_accept);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        app_name = resources_.getString(R.string.app_name);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        command = MainIssuersCommand_.getInstance_(this.getActivity());
        refreshHelper = RefreshHelper_.getInstance_(this.getActivity());
        // A restored model makes loadData skip both the new model and the first request.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_three_tabs, unattached, when the parent returns no
        // view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_three_tabs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the parent has handled the new view.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        // Returns null rather than failing when called before the view exists.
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
        tabs = ((TabTabTabComponent) findViewById(R.id.tabs));
        {
            // Second lookup of the list as an AdapterView, so a click on row N reaches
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
        ((MainIssuersCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Same key as restoreSavedInstanceState_, so the selected tab and loaded rows survive
        // recreation.
        bundle.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            model = ((MainIssuersActivityModel) savedInstanceState.getSerializable("model"));
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public MainIssuersFragment build() {
            MainIssuersFragment_ fragment_ = new MainIssuersFragment_();
            // The arguments bundle is always empty, since the builder offers no setters.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
