/*
 * Gives the reference-account change command its Context-bound setup and thread hand-off. At
 * construction or rebind it reads the network error text and the communication object from the
 * context. Its two response callbacks are queued on a Handler, so the parent's work runs on the
 * Looper of the thread that created it.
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

public final class ProfileServiceAccountModifyCommand_
    extends ProfileServiceAccountModifyCommand
{

    private Context context_;
    /**
     * Bound once to the creating thread's Looper; creating the object off a Looper thread throws
     * at this field.
     */
    private Handler handler_ = new Handler();

    private ProfileServiceAccountModifyCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // For a non-Activity context the call is skipped entirely.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        // Throws ClassCastException unless context_ is an Activity.
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static ProfileServiceAccountModifyCommand_ getInstance_(Context context) {
        return new ProfileServiceAccountModifyCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject response) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    // The call runs later on the Handler's thread. A RuntimeException from it is
                    // logged under this class name and dropped, so the caller of
                    // internalResponseSuccess never sees it.
                    ProfileServiceAccountModifyCommand_.super.internalResponseSuccess(response);
                } catch (RuntimeException e) {
                    Log.e("ProfileServiceAccountModifyCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    ProfileServiceAccountModifyCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ProfileServiceAccountModifyCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
