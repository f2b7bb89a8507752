/*
 * Wires the profile accounts screen onto its superclass. In onCreate, before the superclass runs,
 * it loads strings and gets instances of the associated-accounts command, the account modify
 * command and RefreshHelper_ from the host activity. After the view exists it binds the container
 * layout and calls afterSetContentView_ on each of those three objects, so they can act on the
 * created view. builder() offers no argument setters, so the fragment is built with an empty
 * argument Bundle.
 */
package es.telsania.rbxicon.controller.fragments.profile;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.services.commands.ProfileAssociatedAccountsGetAccountsCommand_;
import es.telsania.rbxicon.services.commands.ProfileServiceAccountModifyCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;

/**
 * Subclass that injects the fields declared on ProfileAccountsFragment.
 * Create it through builder().
 */
public final class ProfileAccountsFragment_
    extends ProfileAccountsFragment
{

    private View contentView_;

    /**
     * Needs an attached activity for both the resources and the three getInstance_ calls. The
     * stored instances are used later by afterSetContentView_.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        profileaccounts_office = resources_.getString(R.string.profileaccounts_office);
        app_name = resources_.getString(R.string.app_name);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        error_message = resources_.getString(R.string.error_message);
        error_title = resources_.getString(R.string.error_title);
        error_accept = resources_.getString(R.string.error_accept);
        command = ProfileAssociatedAccountsGetAccountsCommand_.getInstance_(getActivity());
        modifyCommand = ProfileServiceAccountModifyCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Filling the fields first means the superclass's onCreate can already use command,
        // modifyCommand and refreshHelper.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * The casts require that the fields still hold the subclass instances assigned in init_. The
     * helpers are notified only after container is bound.
     */
    private void afterSetContentView_() {
        container = ((LinearLayout) findViewById(R.id.container));
        ((ProfileAssociatedAccountsGetAccountsCommand_) command).afterSetContentView_();
        ((ProfileServiceAccountModifyCommand_) modifyCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_profileaccounts only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profileaccounts, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null until onCreateView has stored contentView_.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ProfileAccountsFragment_.FragmentBuilder_ builder() {
        return new ProfileAccountsFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Hands the empty Bundle over as the fragment's arguments and returns the subclass typed
         * as ProfileAccountsFragment.
         */
        public ProfileAccountsFragment build() {
            ProfileAccountsFragment_ fragment_ = new ProfileAccountsFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
