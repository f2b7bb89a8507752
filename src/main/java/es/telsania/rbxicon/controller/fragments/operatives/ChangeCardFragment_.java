/*
 * Fills ChangeCardFragment's fields and wires its list. In onCreate, before the base class runs,
 * it reads the needed strings, copies the three arguments and takes the accounts command and
 * RefreshHelper beans. After the view is created, it binds the four views, sends list clicks to
 * the base listView(int) method and tells both beans the content view is ready. FragmentBuilder_
 * creates instances with the arguments under the keys this class reads back.
 */
package es.telsania.rbxicon.controller.fragments.operatives;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.commandbags.IssuersChangeAccountGetCardsBag;
import es.telsania.rbxicon.services.commands.IssuersChangeAccountGetAccountsCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

/**
 * Subclass that injects the fields declared on ChangeCardFragment.
 * Create it through builder().
 */
public final class ChangeCardFragment_
    extends ChangeCardFragment
{

    /**
     * Root view from onCreateView; every findViewById lookup searches only under it.
     */
    private View contentView_;

    /**
     * Needs getActivity(), which is available from onCreate on; it sets no_accounts, the adapter's
     * empty-list text, alongside the error strings.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        no_accounts = resources_.getString(R.string.no_accounts);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        // The arguments are copied in before the beans are fetched, and all of this happens before
        // super.onCreate, so accountBag is ready when loadData reads it.
        injectFragmentArguments_();
        // This command is the one the base class's feedList fills and runs for each further page.
        command = IssuersChangeAccountGetAccountsCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ comes before super.onCreate so the base class starts with filled fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from onViewCreated. The base class's updateView uses these four views without null
     * checks.
     */
    private void afterSetContentView_() {
        titleactual = ((TitleComponent) findViewById(R.id.titleactual));
        actualaccount = ((TextView) findViewById(R.id.actualaccount));
        title = ((TitleComponent) findViewById(R.id.title));
        listView = ((ListView) findViewById(R.id.listView));
        {
            // The list is looked up again as an AdapterView just to attach the item listener. If
            // the id is missing, clicks stay unwired.
            AdapterView<?> view = ((AdapterView<?>) findViewById(R.id.listView));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the position is passed on; the base method then ignores positions
                        // at or past the end of the account list.
                        ChangeCardFragment_.this.listView(position);
                    }

                }
                );
            }
        }
        ((IssuersChangeAccountGetAccountsCommand_) command).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins; fragment_changecard is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_changecard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound after super.onViewCreated, once the root view is stored.
        afterSetContentView_();
    }

    /**
     * Returns null until onCreateView has run.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    /**
     * Entry point for creating the fragment with its arguments.
     */
    public static ChangeCardFragment_.FragmentBuilder_ builder() {
        return new ChangeCardFragment_.FragmentBuilder_();
    }

    /**
     * Only keys present in the bundle overwrite fields. Without an accountBag key the field stays
     * null, and the base loadData needs it. A value of the wrong class is logged and the field
     * keeps its default.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("accountBag")) {
                try {
                    accountBag = ((IssuersChangeAccountGetCardsBag) args_.getSerializable("accountBag"));
                } catch (ClassCastException e) {
                    Log.e("ChangeCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("titleActual")) {
                try {
                    titleActual = args_.getString("titleActual");
                } catch (ClassCastException e) {
                    Log.e("ChangeCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
            if (args_.containsKey("titleText")) {
                try {
                    titleText = args_.getString("titleText");
                } catch (ClassCastException e) {
                    Log.e("ChangeCardFragment_", "Could not cast argument to the expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Builder for the three arguments. The private constructor leaves builder() as the only way to
     * get one.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The fragment is returned as the base type but is this subclass, so the arguments are
         * injected in onCreate.
         */
        public ChangeCardFragment build() {
            ChangeCardFragment_ fragment_ = new ChangeCardFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * The bag is stored with putSerializable, so the fragment receives a deserialized bag, not
         * the caller's object.
         */
        public ChangeCardFragment_.FragmentBuilder_ accountBag(IssuersChangeAccountGetCardsBag accountBag) {
            args_.putSerializable("accountBag", accountBag);
            return this;
        }

        public ChangeCardFragment_.FragmentBuilder_ titleActual(String titleActual) {
            args_.putString("titleActual", titleActual);
            return this;
        }

        public ChangeCardFragment_.FragmentBuilder_ titleText(String titleText) {
            args_.putString("titleText", titleText);
            return this;
        }

    }

}
