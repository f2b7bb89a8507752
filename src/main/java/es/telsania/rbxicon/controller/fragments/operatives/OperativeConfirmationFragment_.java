/*
 * Wires the operative confirmation screen onto its superclass. In onCreate, before the superclass
 * runs, it loads string resources, copies the message, text, comment and cancelling arguments into
 * fields and gets a RefreshHelper_ instance. Once the view exists it binds the views and hooks the
 * accept button to accept(). Callers create it with builder(): FragmentBuilder_ puts the four
 * strings into a Bundle under the same keys that injectFragmentArguments_ reads back. onCreateView
 * must store contentView_ before onViewCreated calls afterSetContentView_, because findViewById
 * searches only that view.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on OperativeConfirmationFragment.
 * Create it through builder().
 */
public final class OperativeConfirmationFragment_
    extends OperativeConfirmationFragment
{

    /**
     * Root view kept from onCreateView; every lookup through findViewById goes through it, so
     * bindings done before it is set would all be null.
     */
    private View contentView_;

    /**
     * Fills superclass fields from the host activity's resources and from the arguments. It calls
     * getActivity(), so the fragment must already be attached, as it is in onCreate.
     * savedInstanceState is not read.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        fragment_operativeconfirm_date = resources_.getString(R.string.fragment_operativeconfirm_date);
        fragment_operativeconfirm_time = resources_.getString(R.string.fragment_operativeconfirm_time);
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
        // Runs before super.onCreate so that the superclass's onCreate already sees the strings,
        // the arguments and refreshHelper filled in.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds fields once the layout exists. An id that is absent from the layout leaves its field
     * null instead of throwing. Listeners are attached only to views that were found.
     */
    private void afterSetContentView_() {
        messageTV = ((TextView) findViewById(R.id.messageTV));
        date = ((TextView) findViewById(R.id.date));
        time = ((TextView) findViewById(R.id.time));
        dates = ((RelativeLayout) findViewById(R.id.dates));
        textTV = ((TextView) findViewById(R.id.textTV));
        commentTV = ((TextView) findViewById(R.id.commentTV));
        accept = ((Button) findViewById(R.id.accept));
        {
            // The accept view is looked up again as a plain View for the listener. The null check
            // lets a layout without that id skip the listener and not fail.
            View view = findViewById(R.id.accept);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The qualified this calls the fragment's accept(), not a method of the
                        // anonymous listener.
                        OperativeConfirmationFragment_.this.accept();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. Only when it returns null is
        // fragment_operativeconfirmation inflated, with attachToRoot false because the fragment
        // machinery adds the view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_operativeconfirmation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass finishes its own onViewCreated before the fields are bound, so superclass
        // code running there cannot yet use messageTV, accept and the other bound views.
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Searches only inside contentView_ and returns null before onCreateView has stored it.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static OperativeConfirmationFragment_.FragmentBuilder_ builder() {
        return new OperativeConfirmationFragment_.FragmentBuilder_();
    }

    /**
     * Each key is checked and read on its own, so an absent or unreadable value for one key leaves
     * that field at its default without affecting the others. A null arguments Bundle skips them
     * all.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("message")) {
                try {
                    message = args_.getString("message");
                } catch (ClassCastException e) {
                    Log.e("OperativeConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("text")) {
                try {
                    text = args_.getString("text");
                } catch (ClassCastException e) {
                    Log.e("OperativeConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("comment")) {
                try {
                    comment = args_.getString("comment");
                } catch (ClassCastException e) {
                    Log.e("OperativeConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("cancelling")) {
                try {
                    cancelling = args_.getString("cancelling");
                } catch (ClassCastException e) {
                    Log.e("OperativeConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Collects string arguments in one Bundle; build() creates the wiring subclass and returns it
     * typed as the superclass.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        /**
         * Private, so instances come only from builder().
         */
        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public OperativeConfirmationFragment build() {
            OperativeConfirmationFragment_ fragment_ = new OperativeConfirmationFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Keys must match those read in injectFragmentArguments_: message("x") stores "x" under
         * "message", which init_ later copies into the message field.
         */
        public OperativeConfirmationFragment_.FragmentBuilder_ message(String message) {
            args_.putString("message", message);
            return this;
        }

        public OperativeConfirmationFragment_.FragmentBuilder_ text(String text) {
            args_.putString("text", text);
            return this;
        }

        public OperativeConfirmationFragment_.FragmentBuilder_ comment(String comment) {
            args_.putString("comment", comment);
            return this;
        }

        public OperativeConfirmationFragment_.FragmentBuilder_ cancelling(String cancelling) {
            args_.putString("cancelling", cancelling);
            return this;
        }

    }

}
