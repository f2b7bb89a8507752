/*
 * Sets the parent fragment's strings, radio-button drawables, channel argument and refresh helper
 * in onCreate, before the parent's own onCreate. Once the view exists, onViewCreated binds the
 * title and two image views and wires four clickable areas to smsClicked, mailClicked, cancel and
 * cont. The content view is inflated from fragment_channelmodification only when the parent's
 * onCreateView returns null. findViewById searches that view, so lookups return null until
 * onCreateView has run. FragmentBuilder_ puts the channel into the arguments bundle that
 * injectFragmentArguments_ reads later.
 */
package es.telsania.rbxicon.controller.fragments.alerts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Subclass that injects the fields declared on AlertChannelModificationFragment.
 * Create it through builder().
 */
public final class AlertChannelModificationFragment_
    extends AlertChannelModificationFragment
{

    /**
     * Set in onCreateView; findViewById searches only this tree.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        // init_ runs from onCreate, when the fragment is already attached, so getActivity() is
        // available here.
        Resources resources_ = getActivity().getResources();
        fragment_channelmodification_title = resources_.getString(R.string.fragment_channelmodification_title);
        fragment_channelmodification_mail = resources_.getString(R.string.fragment_channelmodification_mail);
        fragment_channelmodification_sms = resources_.getString(R.string.fragment_channelmodification_sms);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        radiobutton_selected = resources_.getDrawable(R.drawable.radiobutton_selected);
        radiobutton_unselected = resources_.getDrawable(R.drawable.radiobutton_unselected);
        // Arguments are read before super.onCreate, so the parent sees channel already set during
        // its onCreate.
        injectFragmentArguments_();
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the view exists. A missing id skips that listener, and title1, mail and sms are
     * left null if their ids are absent.
     */
    private void afterSetContentView_() {
        title1 = ((TitleComponent) findViewById(R.id.title1));
        mail = ((ImageView) findViewById(R.id.mail));
        sms = ((ImageView) findViewById(R.id.sms));
        {
            // The whole container is clickable, so a tap anywhere in it calls the parent's
            // smsClicked.
            View view = findViewById(R.id.linearLayout3_sms);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertChannelModificationFragment_.this.smsClicked();
                    }

                }
                );
            }
        }
        {
            // Same pattern as the SMS area, routed to mailClicked.
            View view = findViewById(R.id.linearLayout3_mail);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertChannelModificationFragment_.this.mailClicked();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertChannelModificationFragment_.this.cancel();
                    }

                }
                );
            }
        }
        {
            // cont and cancel are the parent's handlers; this class only routes the clicks to
            // them.
            View view = findViewById(R.id.cont);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertChannelModificationFragment_.this.cont();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. Only a null result falls back to inflating the
        // layout without attaching it, because the container attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_channelmodification, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until here because contentView_ is set by now, and findViewById returns
        // null before that.
        afterSetContentView_();
    }

    /**
     * Searches only this fragment's view tree; returns null before onCreateView has run or when
     * the id is not in the tree.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static AlertChannelModificationFragment_.FragmentBuilder_ builder() {
        return new AlertChannelModificationFragment_.FragmentBuilder_();
    }

    /**
     * A missing bundle or key leaves channel untouched.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("channel")) {
                try {
                    channel = args_.getString("channel");
                } catch (ClassCastException e) {
                    Log.e("AlertChannelModificationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Collects arguments before the fragment exists; build sets them on a new instance, which must
     * happen before the fragment is attached.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Declared to return the parent type, but it is always this subclass, so injection still
         * runs. Calling build twice hands the same bundle to both instances.
         */
        public AlertChannelModificationFragment build() {
            AlertChannelModificationFragment_ fragment_ = new AlertChannelModificationFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * A later call with the same key overwrites the earlier value.
         */
        public AlertChannelModificationFragment_.FragmentBuilder_ channel(String channel) {
            args_.putString("channel", channel);
            return this;
        }

    }

}
