/*
 * Fills in the fields of IssuerContactFragment around the fragment lifecycle. onCreate first loads
 * the shared error and app-name strings, copies the "issuer" and "model" arguments out of the
 * fragment's Bundle and gets the RefreshHelper_ instance, and only then lets the superclass run.
 * onCreateView uses the superclass view if it returns one and otherwise inflates
 * fragment_issuercontact. onViewCreated then binds the container, web view and manage button
 * fields from that view and routes manage button clicks to manageButtonClicked. FragmentBuilder_
 * collects the arguments into the Bundle that injectFragmentArguments_ later reads back.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.IssuerEntity;
import es.telsania.rbxicon.model.screens.IssuerContactModel;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on IssuerContactFragment.
 * Create it through builder().
 */
public final class IssuerContactFragment_
    extends IssuerContactFragment
{

    /**
     * Root view kept from onCreateView; findViewById searches only beneath it, so every lookup
     * made before onCreateView has run returns null.
     */
    private View contentView_;

    /**
     * The Activity's resources are used, so getActivity() must be non-null here, which holds once
     * the fragment is attached and onCreate is called.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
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
        // Injection runs before super.onCreate so the superclass onCreate already sees the
        // strings, the arguments and refreshHelper set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from onViewCreated, after contentView_ is set. An id missing from the layout leaves its
     * field null, and a view of another type makes the cast throw ClassCastException.
     */
    private void afterSetContentView_() {
        information_container = ((RelativeLayout) findViewById(R.id.information_container));
        nodata_container = ((RelativeLayout) findViewById(R.id.nodata_container));
        webView = ((WebView) findViewById(R.id.webView));
        manageButton = ((Button) findViewById(R.id.manageButton));
        {
            View view = findViewById(R.id.manageButton);
            // Without this check a layout lacking manageButton would throw here; with it the
            // fragment just gets no click handler.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerContactFragment_.this.manageButtonClicked();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view. Only a null result inflates the
        // default layout, with attachToRoot false because the fragment manager adds the returned
        // view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_issuercontact, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes after super.onViewCreated, so the superclass onViewCreated still sees the
        // widget fields unset, or still holding views from an earlier view if the fragment was
        // re-created.
        afterSetContentView_();
    }

    /**
     * Gives the fragment an Activity-style lookup scoped to its own view. It returns null before
     * onCreateView or when the id is not in the layout.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static IssuerContactFragment_.FragmentBuilder_ builder() {
        return new IssuerContactFragment_.FragmentBuilder_();
    }

    /**
     * A missing Bundle or key leaves the field at its current value. A value of the wrong type,
     * for example a String stored under "issuer", is logged and skipped rather than crashing
     * onCreate.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("issuer")) {
                try {
                    issuer = ((IssuerEntity) args_.getSerializable("issuer"));
                } catch (ClassCastException e) {
                    Log.e("IssuerContactFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("model")) {
                try {
                    model = ((IssuerContactModel) args_.getSerializable("model"));
                } catch (ClassCastException e) {
                    Log.e("IssuerContactFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Builds the fragment with its arguments. Setters may be called in any order before build(),
     * for example builder().issuer(e).model(m).build().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The caller gets the injecting subclass, typed as its parent, so the argument copying
         * above takes effect when the fragment is created.
         */
        public IssuerContactFragment build() {
            IssuerContactFragment_ fragment_ = new IssuerContactFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored under the same "issuer" key that injectFragmentArguments_ reads; the builder is
         * returned so calls can be chained.
         */
        public IssuerContactFragment_.FragmentBuilder_ issuer(IssuerEntity issuer) {
            args_.putSerializable("issuer", issuer);
            return this;
        }

        public IssuerContactFragment_.FragmentBuilder_ model(IssuerContactModel model) {
            args_.putSerializable("model", model);
            return this;
        }

    }

}
