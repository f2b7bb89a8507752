/*
 * Builds a LoginFolderCommand from an Android Context. getInstance_ creates an instance whose
 * init_ reads the network error message from resources and fetches the user entity and
 * communication objects for that context. The two result callbacks do not run the parent's
 * handling at once. They post it to a Handler, so failure handling and success handling both run
 * later on the looper of the thread that created the command. rebind swaps in a new context and
 * repeats init_ so that these fields follow it.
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

public final class LoginFolderCommand_
    extends LoginFolderCommand
{

    private Context context_;
    /**
     * The Handler is built with no Looper argument, so it binds to the looper of the thread that
     * calls getInstance_, and that thread must have one. rebind keeps this same handler.
     */
    private Handler handler_ = new Handler();

    private LoginFolderCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // The after-layout hook is forwarded to the user entity and the communication object only
        // when the context is an Activity.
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

    public static LoginFolderCommand_ getInstance_(Context context) {
        return new LoginFolderCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    LoginFolderCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("LoginFolderCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * @param json response
     *
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    LoginFolderCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("LoginFolderCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
