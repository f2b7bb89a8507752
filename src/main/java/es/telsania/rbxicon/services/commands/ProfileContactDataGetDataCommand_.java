/*
 * Binds the contact-data fetch command to an Android Context. The constructor and rebind pull the
 * network error message and the communication object from it. Failure and success callbacks are
 * posted to a Handler, so the parent's handlers run on the Looper thread where the object was
 * created.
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

public final class ProfileContactDataGetDataCommand_
    extends ProfileContactDataGetDataCommand
{

    private Context context_;
    /**
     * Created at field initialisation with the no-arg constructor, so it is tied to the creating
     * thread's Looper; building the object on a thread without a Looper throws.
     */
    private Handler handler_ = new Handler();

    private ProfileContactDataGetDataCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Only forwards to communication when the bound context is an Activity; otherwise it does
        // nothing.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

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

    public static ProfileContactDataGetDataCommand_ getInstance_(Context context) {
        // Each call builds a fresh instance with its own Handler.
        return new ProfileContactDataGetDataCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    // Any RuntimeException from the parent's failure handling is logged with this
                    // class name instead of propagating into the Looper.
                    ProfileContactDataGetDataCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ProfileContactDataGetDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void internalResponseSuccess(final JSONObject response) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    ProfileContactDataGetDataCommand_.super.internalResponseSuccess(response);
                } catch (RuntimeException e) {
                    Log.e("ProfileContactDataGetDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
