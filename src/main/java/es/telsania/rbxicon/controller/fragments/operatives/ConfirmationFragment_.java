/*
 * Sets up ConfirmationFragment at two points of its lifecycle. onCreate first loads the error
 * strings and injects the operative, data, title, commentTitle and previousTitle arguments, with
 * only the refresh helper as a bean, and then calls super.onCreate. After the view is created,
 * previoustitle, title1, comment and container are bound from fragment_confirmation, and the
 * cancel and confirm views are wired to cancel() and confirm(). FragmentBuilder_ is how callers
 * create the fragment and set those arguments.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.OperativeEntity;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

/**
 * Subclass that injects the fields declared on ConfirmationFragment.
 * Create it through builder().
 */
public final class ConfirmationFragment_
    extends ConfirmationFragment
{

    /**
     * Stored in onCreateView; every lookup made by findViewById goes through it.
     */
    private View contentView_;

    /**
     * Unlike the card screens, no command is obtained here, only the strings, the arguments and
     * the refresh helper. It needs getActivity() to be non-null.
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
        // Running init_ first means the superclass onCreate already sees every argument.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated, after contentView_ is set. The title argument is a String, while
     * the title view is bound to title1.
     */
    private void afterSetContentView_() {
        previoustitle = ((TextView) findViewById(R.id.previoustitle));
        title1 = ((TitleComponent) findViewById(R.id.title1));
        comment = ((TextView) findViewById(R.id.comment));
        container = ((LinearLayout) findViewById(R.id.container));
        {
            // If the layout has no cancel view, nothing is wired and cancel() can only be called
            // directly.
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ConfirmationFragment_.this.cancel();
                    }

                }
                );
            }
        }
        {
            // confirm() is reached only through this listener, and only when the confirm view
            // exists.
            View view = findViewById(R.id.confirm);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ConfirmationFragment_.this.confirm();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Here container is the ViewGroup parameter, not the LinearLayout field of the same name.
        // fragment_confirmation is inflated only if the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_confirmation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null while no view has been created, so nothing can be bound before onCreateView.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ConfirmationFragment_.FragmentBuilder_ builder() {
        return new ConfirmationFragment_.FragmentBuilder_();
    }

    /**
     * Each argument is copied only if its key exists; a null Bundle leaves all five fields at
     * their defaults. For data, the cast checks only the ArrayList type, not whether its elements
     * are TwoString.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("operative")) {
                try {
                    operative = ((OperativeEntity) args_.getSerializable("operative"));
                } catch (ClassCastException e) {
                    Log.e("ConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("data")) {
                try {
                    data = ((ArrayList<TwoString>) args_.getSerializable("data"));
                } catch (ClassCastException e) {
                    Log.e("ConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("title")) {
                try {
                    title = args_.getString("title");
                } catch (ClassCastException e) {
                    Log.e("ConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("commentTitle")) {
                try {
                    commentTitle = args_.getString("commentTitle");
                } catch (ClassCastException e) {
                    Log.e("ConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("previousTitle")) {
                try {
                    previousTitle = args_.getString("previousTitle");
                } catch (ClassCastException e) {
                    Log.e("ConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Gathers the optional confirmation arguments before the fragment exists; setters chain and
     * may be called in any order.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns the injecting subclass under the ConfirmationFragment type.
         */
        public ConfirmationFragment build() {
            ConfirmationFragment_ fragment_ = new ConfirmationFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public ConfirmationFragment_.FragmentBuilder_ operative(OperativeEntity operative) {
            args_.putSerializable("operative", operative);
            return this;
        }

        /**
         * The rows are stored as Serializable, so every TwoString in the list must be serializable
         * for the arguments to be saved.
         */
        public ConfirmationFragment_.FragmentBuilder_ data(ArrayList<TwoString> data) {
            args_.putSerializable("data", data);
            return this;
        }

        public ConfirmationFragment_.FragmentBuilder_ title(String title) {
            args_.putString("title", title);
            return this;
        }

        public ConfirmationFragment_.FragmentBuilder_ commentTitle(String commentTitle) {
            args_.putString("commentTitle", commentTitle);
            return this;
        }

        public ConfirmationFragment_.FragmentBuilder_ previousTitle(String previousTitle) {
            args_.putString("previousTitle", previousTitle);
            return this;
        }

    }

}
