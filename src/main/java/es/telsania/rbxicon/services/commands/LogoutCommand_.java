/*
 * Builds a LogoutCommand from an Android Context. init_ loads the network error message and
 * fetches the communication object, and rebind repeats init_ for a new context. Both result
 * callbacks hand the parent's empty handlers to a Handler, so they run later on the looper of the
 * creating thread. Any RuntimeException thrown there is logged.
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

public final class LogoutCommand_
    extends LogoutCommand
{

    private Context context_;
    /**
     * The Handler binds to the constructing thread's looper. Constructing it on a thread without a
     * looper throws.
     */
    private Handler handler_ = new Handler();

    private LogoutCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Only an Activity context passes the after-layout hook on to the communication object.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        // The context is cast here, so this works only while the command is bound to an Activity.
        // Any other context raises ClassCastException.
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static LogoutCommand_ getInstance_(Context context) {
        return new LogoutCommand_(context);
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
                    LogoutCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("LogoutCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    LogoutCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("LogoutCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
