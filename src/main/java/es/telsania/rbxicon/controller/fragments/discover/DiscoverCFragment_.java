/*
 * Sets the parent fragment's error strings and refresh helper in onCreate, before the parent's own
 * onCreate, and lets the refresh helper bind once the view exists. The view is whatever the
 * parent's onCreateView returns or, when that is null, fragment_cdiscover inflated without
 * attaching. No arguments are read, so the builder only pairs a new instance with an empty bundle.
 */
package es.telsania.rbxicon.controller.fragments.discover;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on DiscoverCFragment.
 * Create it through builder().
 */
public final class DiscoverCFragment_
    extends DiscoverCFragment
{

    /**
     * Null until onCreateView; findViewById returns null until it is set.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are set before super.onCreate so the parent's onCreate already sees them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated, so the helper's hook runs only after contentView_ is set.
     */
    private void afterSetContentView_() {
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the container attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cdiscover, container, false);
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

    public static DiscoverCFragment_.FragmentBuilder_ builder() {
        return new DiscoverCFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Attaches an empty bundle, so getArguments() is non-null even though nothing is read from
         * it.
         */
        public DiscoverCFragment build() {
            DiscoverCFragment_ fragment_ = new DiscoverCFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
