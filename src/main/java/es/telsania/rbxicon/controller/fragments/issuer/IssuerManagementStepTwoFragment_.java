/*
 * Fills in the fields of the second issuer-management step, which shows collected data and a
 * comment with cancel and confirm actions. onCreate loads the summary title and the shared
 * strings, copies the "data" list and "commentText" arguments, and gets the RefreshHelper_
 * instance before the superclass onCreate runs. After the view exists it binds the comment text,
 * the LinearLayout container and the title component, and routes cancel and confirm clicks to the
 * superclass methods. FragmentBuilder_ stores the list as a Serializable and the comment as a
 * String under the keys that injection reads.
 */
package es.telsania.rbxicon.controller.fragments.issuer;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.TwoString;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

import java.util.ArrayList;

/**
 * Subclass that injects the fields declared on IssuerManagementStepTwoFragment.
 * Create it through builder().
 */
public final class IssuerManagementStepTwoFragment_
    extends IssuerManagementStepTwoFragment
{

    /**
     * Root view from onCreateView; lookups return null until it is set.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        summary_title = resources_.getString(R.string.summary_title);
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
        // Injection first, so the superclass onCreate already sees data, commentText and the
        // strings.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from onViewCreated. The container field bound here is the layout the superclass can
     * fill from data; a missing id leaves it null.
     */
    private void afterSetContentView_() {
        comment = ((TextView) findViewById(R.id.comment));
        container = ((LinearLayout) findViewById(R.id.container));
        title1 = ((TitleComponent) findViewById(R.id.title1));
        {
            // cancel and confirm have no fields and exist here only as click targets; a missing
            // view gets no handler.
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepTwoFragment_.this.cancel();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(R.id.confirm);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IssuerManagementStepTwoFragment_.this.confirm();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inside this method container is the parameter, which shadows the field of the same
            // name bound in afterSetContentView_; the inflated view is not attached to it because
            // the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_management_steptwo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated, so the superclass onViewCreated cannot yet use
        // comment, container or title1.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static IssuerManagementStepTwoFragment_.FragmentBuilder_ builder() {
        return new IssuerManagementStepTwoFragment_.FragmentBuilder_();
    }

    /**
     * A missing Bundle or key leaves the matching field unchanged; a wrong-typed value is logged
     * and skipped.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("data")) {
                try {
                    // The cast checks only that the value is an ArrayList; because of erasure the
                    // TwoString element type is not checked here, so a list of other objects would
                    // fail only when an element is later used as a TwoString.
                    data = ((ArrayList<TwoString>) args_.getSerializable("data"));
                } catch (ClassCastException e) {
                    Log.e("IssuerManagementStepTwoFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("commentText")) {
                try {
                    commentText = args_.getString("commentText");
                } catch (ClassCastException e) {
                    Log.e("IssuerManagementStepTwoFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Collects the list and comment arguments, for example
     * builder().data(rows).commentText(text).build().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public IssuerManagementStepTwoFragment build() {
            IssuerManagementStepTwoFragment_ fragment_ = new IssuerManagementStepTwoFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * The list is stored with putSerializable, so every element must be serializable for the
         * Bundle to be saved.
         */
        public IssuerManagementStepTwoFragment_.FragmentBuilder_ data(ArrayList<TwoString> data) {
            args_.putSerializable("data", data);
            return this;
        }

        /**
         * Stored under "commentText", the key read back during injection.
         */
        public IssuerManagementStepTwoFragment_.FragmentBuilder_ commentText(String commentText) {
            args_.putString("commentText", commentText);
            return this;
        }

    }

}
