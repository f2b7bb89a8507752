/*
 * Prepares the installment list screen by filling its fields, views and helpers at fixed points in
 * the fragment lifecycle. onCreate runs init_ first, which loads the string resources, reads the
 * model argument and gets the list command and refresh helper, before the parent's onCreate runs.
 * onCreateView keeps the root view in contentView_. onViewCreated then binds the list and
 * indicator inside that root, routes row taps to listItemClicked, lets the command and helper
 * finish their own view setup, and calls setIndicator. FragmentBuilder_ puts the model into the
 * arguments Bundle that init_ later reads back.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.services.commands.ListComunicadosCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.ProcessIndicatorComponent;

/**
 * Subclass that injects the fields declared on InstallmentListFragment.
 * Create it through builder().
 */
public final class InstallmentListFragment_
    extends InstallmentListFragment
{

    /**
     * Root view from onCreateView. findViewById searches only inside it, so every lookup returns
     * null until onCreateView has run.
     */
    private View contentView_;

    /**
     * Runs from onCreate, so getActivity() must already return the host. Arguments are read here,
     * so the Bundle from FragmentBuilder_.build must be attached before creation.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        no_communique = resources_.getString(R.string.no_communique);
        activity_installment_title = resources_.getString(R.string.activity_installment_title);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        injectFragmentArguments_();
        command = ListComunicadosCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injected strings, model and helpers are set before the parent's onCreate runs, so
        // that code can use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Fields are bound before the listener and helper steps. setIndicator comes last so that it
     * sees the bound indicator.
     */
    private void afterSetContentView_() {
        listView = ((ListView) findViewById(R.id.listView));
        indicator = ((ProcessIndicatorComponent) findViewById(R.id.indicator));
        {
            // The list is looked up again as a generic AdapterView. If the layout has no listView,
            // click wiring is skipped instead of failing.
            AdapterView<?> view = ((AdapterView<?>) findViewById(R.id.listView));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the row position is passed on. In a three-row list, tapping the
                        // second row calls listItemClicked(1).
                        InstallmentListFragment_.this.listItemClicked(position);
                    }

                }
                );
            }
        }
        ((ListComunicadosCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        setIndicator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence. The layout is inflated only when the parent returns
        // null, with attachToRoot false so that the returned view is not yet added to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_installmentlist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Lookups are scoped to this fragment's root and return null before onCreateView instead of
     * throwing.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static InstallmentListFragment_.FragmentBuilder_ builder() {
        return new InstallmentListFragment_.FragmentBuilder_();
    }

    /**
     * With no arguments or no "model" key, model keeps its default. A value of another type is
     * logged and ignored instead of crashing.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("model")) {
                try {
                    model = ((CommuniqueBag) args_.getSerializable("model"));
                } catch (ClassCastException e) {
                    Log.e("InstallmentListFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Gathers arguments in a Bundle and attaches it to a new fragment in build(). The constructor
     * is private, so builders come only from builder().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public InstallmentListFragment build() {
            InstallmentListFragment_ fragment_ = new InstallmentListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Writes under the same "model" key that injectFragmentArguments_ reads. It returns this
         * so calls chain, as in builder().model(bag).build().
         */
        public InstallmentListFragment_.FragmentBuilder_ model(CommuniqueBag model) {
            args_.putSerializable("model", model);
            return this;
        }

    }

}
