/*
 * Extends OnlinePayAskConfirmationCommand with context wiring and thread hand-off for responses.
 * Each getInstance_ call returns a new object, whose constructor runs init_ to load the network
 * error string and a Communication_. rebind repeats that for another context. The success and
 * failure callbacks queue the parent implementation on handler_. A RuntimeException from the
 * parent, such as the wrapped error its responseSuccess throws, ends up in the log rather than
 * reaching the caller.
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

public final class OnlinePayAskConfirmationCommand_
        extends OnlinePayAskConfirmationCommand {
    private Context context_;
    /**
     * No Looper is passed, so the handler uses the constructing thread's Looper; every posted
     * callback runs on that thread.
     */
    private Handler handler_ = new Handler();

    private OnlinePayAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Does nothing unless context_ is an Activity; otherwise forwards to communication, which must
     * be a Communication_ for the cast to succeed.
     */
    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Requires an Activity context because of the unchecked cast.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    /**
     * Refreshes error_network_message and communication from the current context; it is the single
     * place both are set in this class.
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
     * No caching: two calls give two independent commands, each with its own handler_.
     */
    public static OnlinePayAskConfirmationCommand_ getInstance_(Context context) {
        return new OnlinePayAskConfirmationCommand_(context);
    }

    /**
     * Rebinding re-runs init_, so a communication obtained for the old context is dropped.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Only queues the work; by the time this returns, the parent has not yet processed json.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    OnlinePayAskConfirmationCommand_.super.internalResponseSuccess(json);
                } //end try
                catch (RuntimeException e) {
                    Log.e("OnlinePayAskConfirmationCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end internalResponseSuccess(JSONObject json)

    /**
     * Queues the parent's failure handling on handler_; exceptions from it are caught and logged.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    OnlinePayAskConfirmationCommand_.super.responseFailure(error);
                } //end try
                catch (RuntimeException e) {
                    Log.e("OnlinePayAskConfirmationCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end responseFailure(CommandError error)

} //end class OnlinePayAskConfirmationCommand_
