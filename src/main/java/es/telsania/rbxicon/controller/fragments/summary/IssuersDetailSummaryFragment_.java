/*
 * Generated subclass that wires the issuer detail summary panel. In onCreate, before the base
 * runs, it resolves error strings, fetches the two command beans and the refresh helper, and
 * restores the saved model. Once the view exists, it binds the spinner, chart and MMM fields and
 * routes chart clicks to graphicButtonClicked. The model is written to and read from the bundle
 * under one key, which is what lets loadData skip reloading after recreation.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.screens.IssuersDetailFragmentModel;
import es.telsania.rbxicon.services.commands.IssuerGraphicEvolutionCommand_;
import es.telsania.rbxicon.services.commands.IssuersSummaryListCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.MMMComponent;

import org.holoeverywhere.widget.Spinner;

public final class IssuersDetailSummaryFragment_
    extends IssuersDetailSummaryFragment
{

    private View contentView_;

    /**
     * Must run while attached to an activity; because saved state is restored last, model is set
     * here only when a saved bundle is passed in.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_title = resources_.getString(R.string.error_title);
        error_message = resources_.getString(R.string.error_message);
        app_name = resources_.getString(R.string.app_name);
        error_accept = resources_.getString(R.string.error_accept);
        graphCommand = IssuerGraphicEvolutionCommand_.getInstance_(getActivity());
        command = IssuersSummaryListCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Runs from onViewCreated after contentView_ is stored, so the lookups find the inflated
     * views.
     */
    private void afterSetContentView_() {
        selectIssuerSpinner = ((Spinner) findViewById(R.id.selectIssuerSpinner));
        chart = ((LinearLayout) findViewById(R.id.chart));
        mmm = ((MMMComponent) findViewById(R.id.mmm));
        {
            // The click handler is attached only when the chart view is present.
            View view = findViewById(R.id.chart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IssuersDetailSummaryFragment_.this.graphicButtonClicked();
                    }

                }
                );
            }
        }
        ((IssuerGraphicEvolutionCommand_) graphCommand).afterSetContentView_();
        ((IssuersSummaryListCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    /**
     * Returns null until onCreateView has stored the root view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static IssuersDetailSummaryFragment_.FragmentBuilder_ builder() {
        return new IssuersDetailSummaryFragment_.FragmentBuilder_();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in restoreSavedInstanceState_.
        bundle.putSerializable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            model = ((IssuersDetailFragmentModel) savedInstanceState.getSerializable("model"));
        }
    }

    /**
     * Injection runs first so the base onCreate already sees the beans and the restored model.
     */
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the declared layout only when the base returns no view; attachToRoot is false
     * because the fragment manager attaches the view itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_summary_issuersdetail, container, false);
        }
        return contentView_;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * No argument setters exist, so the fragment is always created with an empty argument
         * bundle.
         */
        public IssuersDetailSummaryFragment build() {
            IssuersDetailSummaryFragment_ fragment_ = new IssuersDetailSummaryFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
