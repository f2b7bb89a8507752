/*
 * Binds LoginCommand to a Context. init_ sets the error message, a UserEntity_ and a
 * Communication_, each obtained for that context. Both login replies come in through
 * internalResponseSuccess, which posts them to the creating thread. This means the seed step's
 * follow-up execute() is also started on that thread. Failures are deferred the same way, and
 * RuntimeExceptions from the parent's handling are logged rather than thrown. Instances come only
 * from getInstance_.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.model.entities.UserEntity_;
import es.telsania.rbxicon.services.communication.Communication_;

import org.json.JSONObject;

public final class LoginCommand_
    extends LoginCommand
{

    private Context context_;
    /**
     * Bound to the constructing thread's Looper, where both login steps' replies are handled.
     */
    private Handler handler_ = new Handler();

    private LoginCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Passes the call on to both collaborators only when the context is an Activity.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((UserEntity_) userEntity).afterSetContentView_();
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * The cast requires an Activity context; any other Context throws ClassCastException.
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
        // rebind runs this again, so userEntity is fetched anew for the new context.
        userEntity = UserEntity_.getInstance_(context_);
        communication = Communication_.getInstance_(context_);
    }

    public static LoginCommand_ getInstance_(Context context) {
        return new LoginCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The step-one reply runs LoginCommand's override on the handler thread, and that override
     * sends the credentials request.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    LoginCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("LoginCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * A failure at either step is handled later on the handler thread; its RuntimeExceptions only
     * go to the log.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    LoginCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("LoginCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
