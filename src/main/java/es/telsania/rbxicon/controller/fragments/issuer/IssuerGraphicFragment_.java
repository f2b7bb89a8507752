/*
 * Fills in the fields of IssuerGraphicFragment around the fragment lifecycle. onCreate loads the
 * shared strings, copies the "issuer" argument, gets the IssuerGraphicEvolutionCommand_ and
 * RefreshHelper_ instances and restores bag from saved state, all before the superclass onCreate.
 * After the view exists it binds the chart container and the mmm component, routes graphicButton
 * clicks to graphicButtonClicked and notifies both helpers. bag is written to the saved-state
 * Bundle under "bag" and read back under the same key when the fragment is re-created.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.IssuerGraphicEvolutionBag;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.services.commands.IssuerGraphicEvolutionCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.MMMComponent;

/**
 * Subclass that injects the fields declared on IssuerGraphicFragment.
 * Create it through builder().
 */
public final class IssuerGraphicFragment_
    extends IssuerGraphicFragment
{

    /**
     * Root view returned by onCreateView; findViewById returns null until it is set.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        injectFragmentArguments_();
        command = IssuerGraphicEvolutionCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
        // Restoring last means a bag from saved state replaces any value set earlier in init_, and
        // it is in place before super.onCreate runs.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated. The command and the refresh helper are notified only after the
     * fields and the click listener are set, so they can rely on the view being bound.
     */
    private void afterSetContentView_() {
        chart = ((LinearLayout) findViewById(R.id.chart));
        mmm = ((MMMComponent) findViewById(R.id.mmm));
        {
            View view = findViewById(R.id.graphicButton);
            // graphicButton gets no field, only a listener; if the layout lacks it, no handler is
            // attached and nothing fails.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerGraphicFragment_.this.graphicButtonClicked();
                    }

                }
                );
            }
        }
        ((IssuerGraphicEvolutionCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default fragment_issuergraphic layout is inflated only when the superclass returns
        // no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_issuergraphic, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass code there cannot yet use chart or
        // mmm.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static IssuerGraphicFragment_.FragmentBuilder_ builder() {
        return new IssuerGraphicFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A wrong-typed value is logged and skipped, leaving issuer unchanged; a missing key
            // also leaves it unchanged.
            if (args_.containsKey("issuer")) {
                try {
                    issuer = ((IssuerEntity) args_.getSerializable("issuer"));
                } catch (ClassCastException e) {
                    Log.e("IssuerGraphicFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A null bag is stored as null and comes back as null when restored.
        bundle.putSerializable("bag", bag);
    }

    /**
     * Only a non-null Bundle, which is passed when the fragment is re-created, touches bag; on
     * first creation the field keeps its initial value.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bag = ((IssuerGraphicEvolutionBag) savedInstanceState.getSerializable("bag"));
        }
    }

    /**
     * Only issuer can be set; build() then attaches the collected Bundle as the fragment's
     * arguments.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public IssuerGraphicFragment build() {
            IssuerGraphicFragment_ fragment_ = new IssuerGraphicFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public IssuerGraphicFragment_.FragmentBuilder_ issuer(IssuerEntity issuer) {
            args_.putSerializable("issuer", issuer);
            return this;
        }

    }

}
