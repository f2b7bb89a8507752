/*
 * Subclass of ProfileContactDataFragment that assigns its annotated fields by hand. onCreate
 * resolves the string resources and obtains the command and refresh helper before the parent's
 * onCreate runs. onCreateView inflates the fragment layout when the parent supplies no view, and
 * keeps that view. onViewCreated then binds the view fields and notifies the command and helper.
 * findViewById searches only inside the kept view, and FragmentBuilder_ creates instances with an
 * empty argument Bundle.
 */
package es.telsania.rbxicon.controller.fragments.profile;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.services.commands.ProfileContactDataGetDataCommand_;
import es.telsania.rbxicon.utils.RefreshHelper_;
import es.telsania.rbxicon.view.components.TitleComponent;

public final class ProfileContactDataFragment_
    extends ProfileContactDataFragment
{

    private View contentView_;

    /**
     * Reads resources through getActivity(), so it must run while the fragment is attached. The
     * error_*, app_name and refreshHelper fields belong to the superclass.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        profile_mobile_title = resources_.getString(R.string.profile_mobile_title);
        profile_phone_title = resources_.getString(R.string.profile_phone_title);
        profile_twitter_title = resources_.getString(R.string.profile_twitter_title);
        profile_mail_title = resources_.getString(R.string.profile_mail_title);
        error_title = resources_.getString(R.string.error_title);
        error_showlogin = resources_.getString(R.string.error_showlogin);
        app_name = resources_.getString(R.string.app_name);
        error_message = resources_.getString(R.string.error_message);
        error_accept = resources_.getString(R.string.error_accept);
        getCommand = ProfileContactDataGetDataCommand_.getInstance_(getActivity());
        refreshHelper = RefreshHelper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are assigned before super.onCreate runs, so they are already filled during
        // the parent's creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        title_mail = ((TitleComponent) findViewById(R.id.title_mail));
        title_mobile = ((TitleComponent) findViewById(R.id.title_mobile));
        mobile_text = ((TextView) findViewById(R.id.mobile_text));
        mail_text = ((TextView) findViewById(R.id.mail_text));
        ((ProfileContactDataGetDataCommand_) getCommand).afterSetContentView_();
        ((RefreshHelper_) refreshHelper).afterSetContentView_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the parent supplied no view. attachToRoot is false because
        // the fragment framework adds the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profilecontactdata, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View fields can only be bound at this point, because findViewById depends on
        // contentView_ having been set in onCreateView.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        // Returns null until onCreateView has stored a view, so a lookup made earlier gives null.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    public static ProfileContactDataFragment_ .FragmentBuilder_ builder() {
        return new ProfileContactDataFragment_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each call creates a new fragment, but every fragment from the same builder receives the
         * same args_ Bundle object.
         */
        public ProfileContactDataFragment build() {
            ProfileContactDataFragment_ fragment_ = new ProfileContactDataFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
