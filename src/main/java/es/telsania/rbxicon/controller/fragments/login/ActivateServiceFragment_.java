/*
 * Fills in the fields of ActivateServiceFragment around the fragment lifecycle. onCreate loads the
 * shared app-name and error strings, copies the "title" argument and gets the RefreshHelper_
 * instance before the superclass onCreate runs. onCreateView falls back to inflating
 * fragment_activate_service when the superclass returns no view, and onViewCreated then binds the
 * text field and notifies the refresh helper. FragmentBuilder_ stores the title under the same key
 * that injection reads.
 */
package es.telsania.rbxicon.controller.fragments.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on ActivateServiceFragment.
 * Create it through builder().
 */
public final class ActivateServiceFragment_
    extends ActivateServiceFragment
{

    /**
     * Root view from onCreateView; findViewById returns null until it is set.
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
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection first, so the superclass onCreate already sees title and the strings.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated, after super.onViewCreated, so the superclass code there cannot
     * yet use text; a missing id leaves it null.
     */
    private void afterSetContentView_() {
        text = ((TextView) findViewById(R.id.text));
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_activate_service, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Scopes lookups to this fragment's view and returns null before onCreateView.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ActivateServiceFragment_.FragmentBuilder_ builder() {
        return new ActivateServiceFragment_.FragmentBuilder_();
    }

    /**
     * A missing Bundle or "title" key leaves title unchanged; a key present with a null value sets
     * it to null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("title")) {
                try {
                    title = args_.getString("title");
                } catch (ClassCastException e) {
                    Log.e("ActivateServiceFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Builds the fragment with an optional title, for example builder().title(t).build().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ActivateServiceFragment build() {
            ActivateServiceFragment_ fragment_ = new ActivateServiceFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored as a String under "title" and returned for chaining.
         */
        public ActivateServiceFragment_.FragmentBuilder_ title(String title) {
            args_.putString("title", title);
            return this;
        }

    }

}
