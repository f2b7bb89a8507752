/*
 * Wraps OperativeCommand so it is built for a Context and delivers responses through a Handler.
 * getInstance_ always creates a new command, and its constructor calls init_ to set the network
 * error string and a Communication_. rebind re-runs init_ for a different context. The two
 * response callbacks post the parent implementations to handler_. They run later on that thread,
 * and any RuntimeException they raise is logged under the class name.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.services.communication.Communication_;

import org.json.JSONObject;

public final class OperativeCommand_
        extends OperativeCommand {
    private Context context_;
    /**
     * Bound at construction to the current thread's Looper; construction fails on a thread without
     * one.
     */
    private Handler handler_ = new Handler();

    private OperativeCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The Communication_ cast holds because init_ assigns communication from
     * Communication_.getInstance_; non-Activity contexts skip the call.
     */
    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Requires context_ to be an Activity; the cast throws otherwise.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    /**
     * Shared by the constructor and rebind, which keeps the error text and communication tied to
     * the current context.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        if ((context_ instanceof Activity)) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = resources_.getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    /**
     * Not a singleton: each call returns a freshly initialised command.
     */
    public static OperativeCommand_ getInstance_(Context context) {
        return new OperativeCommand_(context);
    }

    /**
     * After this, later requests go through a communication obtained for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Hands the parent's success handling, which sets the validation flag, to handler_'s thread
     * and returns immediately.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    OperativeCommand_.super.internalResponseSuccess(json);
                } //end try
                catch(RuntimeException e) {
                    Log.e("OperativeCommand_",  "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end internalResponseSuccess(JSONObject json)

    /**
     * Failure handling is queued the same way; a RuntimeException inside it is logged and goes no
     * further.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    OperativeCommand_.super.responseFailure(error);
                } //end try
                catch(RuntimeException e) {
                    Log.e("OperativeCommand_",  "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end responseFailure(CommandError error)

} //end class OperativeCommand_
