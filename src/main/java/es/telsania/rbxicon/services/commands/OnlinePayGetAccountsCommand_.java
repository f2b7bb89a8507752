/*
 * Adds context setup and handler-based dispatch to OnlinePayGetAccountsCommand. Construction goes
 * through getInstance_, which always builds a new object and runs init_. init_ sets the network
 * error message and a Communication_ for the context. rebind lets the same command run init_ again
 * with a different context. responseFailure and internalResponseSuccess wrap the parent call in a
 * Runnable posted to handler_. That moves it onto the handler's thread and turns any
 * RuntimeException into a log entry.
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

public final class OnlinePayGetAccountsCommand_
        extends OnlinePayGetAccountsCommand {
    private Context context_;
    /**
     * Uses the Looper of the thread that creates this command; that thread needs a Looper, and it
     * is where every callback below executes.
     */
    private Handler handler_ = new Handler();

    private OnlinePayGetAccountsCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The instanceof check gates the forward; communication is cast to Communication_, which init_
     * guarantees by assigning it from Communication_.getInstance_.
     */
    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Only valid with an Activity context; any other Context fails the cast.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    /**
     * Called from the constructor and rebind, so the two inherited fields always reflect the
     * latest context.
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
     * Every call yields a separate instance rather than a shared one.
     */
    public static OnlinePayGetAccountsCommand_ getInstance_(Context context) {
        return new OnlinePayGetAccountsCommand_(context);
    }

    /**
     * Resetting the context also replaces communication with one fetched for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Failure handling runs later on handler_'s thread; a RuntimeException from it is logged, not
     * thrown to the caller.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    OnlinePayGetAccountsCommand_.super.responseFailure(error);
                } //end try
                catch (RuntimeException e) {
                    Log.e("OnlinePayGetAccountsCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end responseFailure(CommandError error)

    /**
     * Success handling is deferred the same way, so the parent fills outData's list only after
     * this method has returned.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    OnlinePayGetAccountsCommand_.super.internalResponseSuccess(json);
                } //end try
                catch (RuntimeException e) {
                    Log.e("OnlinePayGetAccountsCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end internalResponseSuccess(JSONObject json)

} //end class OnlinePayGetAccountsCommand_
