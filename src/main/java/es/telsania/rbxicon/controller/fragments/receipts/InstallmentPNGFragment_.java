/*
 * Prepares the single-image installment screen. onCreate first runs init_, which loads the error
 * and label strings, reads the model argument and gets the refresh helper, and then runs the
 * parent's onCreate. onCreateView keeps the root view, inflating fragment_installmentpng when the
 * parent returns none. onViewCreated binds the image view from that root and lets the refresh
 * helper finish its view setup. FragmentBuilder_ writes the model into the arguments Bundle that
 * init_ reads back.
 */
package es.telsania.rbxicon.controller.fragments.receipts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.CommuniqueBag;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on InstallmentPNGFragment.
 * Create it through builder().
 */
public final class InstallmentPNGFragment_
    extends InstallmentPNGFragment
{

    /**
     * Root view from onCreateView. Until it is set, findViewById returns null.
     */
    private View contentView_;

    /**
     * Depends on getActivity() being non-null and on arguments attached before creation.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        error_title = resources_.getString(R.string.error_title);
        communique_error = resources_.getString(R.string.communique_error);
        fragment_login_accept = resources_.getString(R.string.fragment_login_accept);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_accept = resources_.getString(R.string.error_accept);
        injectFragmentArguments_();
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ comes before the parent's onCreate so the injected fields are ready for it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        // The view is looked up inside the kept root. A missing id leaves image null.
        image = ((ImageView) findViewById(R.id.image));
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins. Inflation happens only on a null result, without attaching to
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_installmentpng, container, false);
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

    public static InstallmentPNGFragment_.FragmentBuilder_ builder() {
        return new InstallmentPNGFragment_.FragmentBuilder_();
    }

    /**
     * The model is read only when the "model" key exists. A value of the wrong type is logged, and
     * model keeps its default.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("model")) {
                try {
                    model = ((CommuniqueBag) args_.getSerializable("model"));
                } catch (ClassCastException e) {
                    Log.e("InstallmentPNGFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Instances come from builder() because the constructor is private. build() attaches the
     * gathered Bundle to a new fragment.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public InstallmentPNGFragment build() {
            InstallmentPNGFragment_ fragment_ = new InstallmentPNGFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Uses the "model" key that injectFragmentArguments_ reads, and returns this so calls
         * chain.
         */
        public InstallmentPNGFragment_.FragmentBuilder_ model(CommuniqueBag model) {
            args_.putSerializable("model", model);
            return this;
        }

    }

}
