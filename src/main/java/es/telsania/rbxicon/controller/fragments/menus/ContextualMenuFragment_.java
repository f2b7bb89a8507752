/*
 * Subclass that wires up ContextualMenuFragment's annotated members. During onCreate it fills the
 * label and error strings from resources and fetches the UserEntity and RefreshHelper instances,
 * then lets the parent run. Once the view exists it binds listView, routes item taps to
 * listView(int) and lets both beans finish their own view setup. The builder returns a new
 * instance with an empty argument bundle.
 */
package es.telsania.rbxicon.controller.fragments.menus;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.utils.RefreshHelper_;

public final class ContextualMenuFragment_
    extends ContextualMenuFragment
{

    /**
     * Holds the view returned from onCreateView. findViewById searches inside it and returns null
     * until it is set.
     */
    private View contentView_;

    /**
     * Fills every operative label and the inherited error and app-name strings from resources,
     * then fetches the two bean instances through getInstance_. Because it calls getActivity(),
     * the fragment must already be attached.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        operative_mr07 = resources_.getString(R.string.operative_mr07);
        operative_mr18 = resources_.getString(R.string.operative_mr18);
        operative_e14 = resources_.getString(R.string.operative_e14);
        operative_e15 = resources_.getString(R.string.operative_e15);
        operative_mr13 = resources_.getString(R.string.operative_mr13);
        operative_e17 = resources_.getString(R.string.operative_e17);
        operative_e05 = resources_.getString(R.string.operative_e05);
        operative_mr15 = resources_.getString(R.string.operative_mr15);
        operative_mr17 = resources_.getString(R.string.operative_mr17);
        operative_mr01a = resources_.getString(R.string.operative_mr01a);
        operative_mr01b = resources_.getString(R.string.operative_mr01b);
        operative_e12 = resources_.getString(R.string.operative_e12);
        operative_mr10 = resources_.getString(R.string.operative_mr10);
        operative_p01 = resources_.getString(R.string.operative_p01);
        operative_e13 = resources_.getString(R.string.operative_e13);
        operative_mr01c = resources_.getString(R.string.operative_mr01c);
        operative_mr16 = resources_.getString(R.string.operative_mr16);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        app_name = resources_.getString(R.string.app_name);
        error_message = resources_.getString(R.string.error_message);
        userEntity = UserEntity_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the fields are already set for anything the parent's
        // onCreate reaches.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds listView and connects the same list's item taps to listView(int), which receives only
     * the position.
     */
    private void afterSetContentView_() {
        listView = ((ListView) findViewById(R.id.listView));
        {
            AdapterView<?> view = ((AdapterView<?> ) findViewById(R.id.listView));
            {
                // If the layout has no listView id, no click listener is attached and taps do
                // nothing.
                if (view!= null) {
                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ContextualMenuFragment_.this.listView(position);
                        }

                    }
                    );
                }
            }
        }
        ((UserEntity_) userEntity).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it builds one; otherwise inflates fragment_contextualmenu
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_contextualmenu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to wait until the view exists, because findViewById reads contentView_,
        // which is set in onCreateView.
        afterSetContentView_();
    }

    /**
     * Looks up a view in the inflated content view; null while there is none.
     */
    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    public static ContextualMenuFragment_.FragmentBuilder_ builder() {
        return new ContextualMenuFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * Returns a new fragment whose arguments are this builder's bundle, which stays empty
         * because the builder has no setters.
         */
        public ContextualMenuFragment build() {
            ContextualMenuFragment_ fragment_ = new ContextualMenuFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
