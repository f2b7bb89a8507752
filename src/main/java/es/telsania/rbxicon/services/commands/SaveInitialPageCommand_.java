/*
 * Wraps SaveInitialPageCommand with Context-based creation and posting of its callbacks. The
 * private constructor runs init_, as does rebind, filling the inherited error_network_message and
 * communication from the given context. internalResponseSuccess and responseFailure each post a
 * Runnable that calls the inherited method to handler_. That work happens later on the creating
 * thread's Looper instead of on the caller's stack, and a RuntimeException from it is logged with
 * Log.e rather than thrown.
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

public final class SaveInitialPageCommand_
    extends SaveInitialPageCommand
{

    private Context context_;
    /**
     * Tied to the Looper of whichever thread runs the constructor. rebind does not touch it.
     */
    private Handler handler_ = new Handler();

    private SaveInitialPageCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // A non-Activity context, such as an application context, skips this forward entirely.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        // Only usable when context_ is an Activity, since the cast is made without a check.
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static SaveInitialPageCommand_ getInstance_(Context context) {
        return new SaveInitialPageCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    SaveInitialPageCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("SaveInitialPageCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    SaveInitialPageCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("SaveInitialPageCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
