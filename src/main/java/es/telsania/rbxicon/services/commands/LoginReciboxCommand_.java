/*
 * Builds a LoginReciboxCommand bound to an Android Context. Construction runs init_, which loads
 * the network error text from resources and fetches the context's user entity and communication
 * objects. responseFailure and internalResponseSuccess only post a runnable to a Handler. The
 * parent's parsing into the user entity therefore runs afterwards on the creating thread's looper.
 * A RuntimeException thrown there is logged and goes no further.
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

public final class LoginReciboxCommand_
    extends LoginReciboxCommand
{

    private Context context_;
    /**
     * The Handler is tied to the looper of the thread that constructs the command, so callbacks
     * posted from any thread run there.
     */
    private Handler handler_ = new Handler();

    private LoginReciboxCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((UserEntity_) userEntity).afterSetContentView_();
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        userEntity = UserEntity_.getInstance_(context_);
        communication = Communication_.getInstance_(context_);
    }

    public static LoginReciboxCommand_ getInstance_(Context context) {
        return new LoginReciboxCommand_(context);
    }

    /**
     * rebind re-runs init_, so the error message, user entity and communication objects are taken
     * again from the new context. handler_ stays the same.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    LoginReciboxCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("LoginReciboxCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    LoginReciboxCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("LoginReciboxCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
