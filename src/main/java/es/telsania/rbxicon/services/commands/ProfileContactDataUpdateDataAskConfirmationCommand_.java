/*
 * Ties the contact-data confirmation command to a Context and a Handler. init_ loads
 * error_network_message from the app resources and gets communication for that context.
 * internalResponseSuccess and responseFailure hand their work to the Handler, so the parent's
 * processing runs on the Looper of the constructing thread rather than on the caller's thread.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.services.communication.Communication_;

import org.json.JSONObject;

public final class ProfileContactDataUpdateDataAskConfirmationCommand_
    extends ProfileContactDataUpdateDataAskConfirmationCommand
{

    private Context context_;
    /**
     * Built with the default constructor, so it posts to whichever thread created this object;
     * that binding survives rebind.
     */
    private Handler handler_ = new Handler();

    private ProfileContactDataUpdateDataAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Works only for an Activity context; any other Context fails the cast.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static ProfileContactDataUpdateDataAskConfirmationCommand_ getInstance_(Context context) {
        return new ProfileContactDataUpdateDataAskConfirmationCommand_(context);
    }

    /**
     * Lets a kept instance move to a new context: both resource-based fields are rebuilt, but the
     * Handler stays the same.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject response) {
        // Posting makes this method return immediately; the response reaches the parent later,
        // once the Looper runs the runnable.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    ProfileContactDataUpdateDataAskConfirmationCommand_.super.internalResponseSuccess(response);
                } catch (RuntimeException e) {
                    Log.e("ProfileContactDataUpdateDataAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    ProfileContactDataUpdateDataAskConfirmationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ProfileContactDataUpdateDataAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
