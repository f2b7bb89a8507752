/*
 * Fills AskConfirmationFragment's fields and wires its buttons. In onCreate, before the base class
 * runs, it reads the error and app-name strings, copies the argument bundle into the argument
 * fields and takes RefreshHelper. After the view is created, it binds the eight views, hooks
 * cancel and confirm to the base methods, notifies the refresh helper and finally calls setPin,
 * which needs pincontainer already bound. FragmentBuilder_ creates instances by filling the bundle
 * that injectFragmentArguments_ reads back under the same keys.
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
 * Subclass that injects the fields declared on AskConfirmationFragment.
 * Create it through builder().
 */
public final class AskConfirmationFragment_
    extends AskConfirmationFragment
{

    /**
     * Root view from onCreateView; findViewById only searches under it.
     */
    private View contentView_;

    /**
     * Everything here depends on getActivity(), so the fragment must already be attached, which
     * holds by the time onCreate is called.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        // The arguments are copied in before super.onCreate, so operative, data and the titles are
        // set before loadData, updateView or setPin run.
        injectFragmentArguments_();
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run first so the base class's onCreate sees filled fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds fields by id from the inflated layout. A missing id leaves that field null, and the
     * base methods use these views without null checks.
     */
    private void afterSetContentView_() {
        previoustitle = ((TextView) findViewById(R.id.previoustitle));
        title1 = ((TitleComponent) findViewById(R.id.title1));
        subtitle1 = ((TextView) findViewById(R.id.subtitle1));
        container = ((LinearLayout) findViewById(R.id.container));
        title2 = ((TitleComponent) findViewById(R.id.title2));
        subtitle2 = ((TextView) findViewById(R.id.subtitle2));
        container2 = ((LinearLayout) findViewById(R.id.container2));
        pincontainer = ((LinearLayout) findViewById(R.id.pincontainer));
        {
            // The cancel and confirm views are not kept in fields. Only their listeners are
            // attached, and each is attached only if its id is found.
            View view = findViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AskConfirmationFragment_.this.cancel();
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
                        AskConfirmationFragment_.this.confirm();
                    }

                }
                );
            }
        }
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
        // setPin is the base class's after-views step. It runs last because it reads pincontainer,
        // bound above, and operative, injected in onCreate.
        setPin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins; fragment_askconfirmation is inflated only as a
        // fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_askconfirmation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after super.onViewCreated has run with the returned view.
        afterSetContentView_();
    }

    /**
     * Returns null until onCreateView has stored a root view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    /**
     * Preferred way to create the fragment. The builder's argument keys are the field names that
     * injectFragmentArguments_ looks up.
     */
    public static AskConfirmationFragment_.FragmentBuilder_ builder() {
        return new AskConfirmationFragment_.FragmentBuilder_();
    }

    /**
     * A field is overwritten only when its key is present. An absent key keeps the field's
     * declared default: data stays the empty list and data2 stays null. A present key with a null
     * value, such as data(null), sets the field to null, which fillRows turns into a hidden
     * container. A value of the wrong class is logged and the field keeps its default.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("operative")) {
                try {
                    operative = ((OperativeEntity) args_.getSerializable("operative"));
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("data")) {
                try {
                    // The cast only checks that the value is an ArrayList. Its elements are not
                    // checked until they are read as TwoString in fillRows.
                    data = ((ArrayList<TwoString>) args_.getSerializable("data"));
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("data2")) {
                try {
                    data2 = ((ArrayList<TwoString>) args_.getSerializable("data2"));
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("previousTitle")) {
                try {
                    previousTitle = args_.getString("previousTitle");
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("firstTitle")) {
                try {
                    firstTitle = args_.getString("firstTitle");
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("firstSubtitle")) {
                try {
                    firstSubtitle = args_.getString("firstSubtitle");
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("secondTitle")) {
                try {
                    secondTitle = args_.getString("secondTitle");
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("secondSubtitle")) {
                try {
                    secondSubtitle = args_.getString("secondSubtitle");
                } catch (ClassCastException e) {
                    Log.e("AskConfirmationFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Collects arguments in its own Bundle. The constructor is private, so builder() is the only
     * way to get one.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The declared return type is the base class, but the instance is this subclass, so its
         * injection and view binding still happen. The bundle is attached before the fragment is
         * added anywhere.
         */
        public AskConfirmationFragment build() {
            AskConfirmationFragment_ fragment_ = new AskConfirmationFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Stored with putSerializable, so the operative is read back as a deserialized value under
         * the key "operative".
         */
        public AskConfirmationFragment_.FragmentBuilder_ operative(OperativeEntity operative) {
            args_.putSerializable("operative", operative);
            return this;
        }

        public AskConfirmationFragment_.FragmentBuilder_ data(ArrayList<TwoString> data) {
            args_.putSerializable("data", data);
            return this;
        }

        public AskConfirmationFragment_.FragmentBuilder_ data2(ArrayList<TwoString> data2) {
            args_.putSerializable("data2", data2);
            return this;
        }

        /**
         * Each title setter stores a plain String under its field's name; a setter that is never
         * called leaves that field null, and the base class then hides the matching text.
         */
        public AskConfirmationFragment_.FragmentBuilder_ previousTitle(String previousTitle) {
            args_.putString("previousTitle", previousTitle);
            return this;
        }

        public AskConfirmationFragment_.FragmentBuilder_ firstTitle(String firstTitle) {
            args_.putString("firstTitle", firstTitle);
            return this;
        }

        public AskConfirmationFragment_.FragmentBuilder_ firstSubtitle(String firstSubtitle) {
            args_.putString("firstSubtitle", firstSubtitle);
            return this;
        }

        public AskConfirmationFragment_.FragmentBuilder_ secondTitle(String secondTitle) {
            args_.putString("secondTitle", secondTitle);
            return this;
        }

        public AskConfirmationFragment_.FragmentBuilder_ secondSubtitle(String secondSubtitle) {
            args_.putString("secondSubtitle", secondSubtitle);
            return this;
        }

    }

}
