/*
 * Subclass of NoMoreFractionAskConfirmationCommand that fills its context-dependent fields and
 * moves response callbacks onto a Handler thread. getInstance_ builds a fresh instance on every
 * call. The constructor and rebind both run init_, which loads the network error text and a
 * Communication_ for the current context. internalResponseSuccess and responseFailure do not run
 * the parent logic in the caller's thread: they post it to handler_, and a RuntimeException thrown
 * there is logged instead of propagated.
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

public final class NoMoreFractionAskConfirmationCommand_
        extends NoMoreFractionAskConfirmationCommand {
    private Context context_;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object; posted work runs there, and that thread must have a Looper or construction
     * throws.
     */
    private Handler handler_ = new Handler();

    private NoMoreFractionAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Passes the layout-ready signal on only when the context is an Activity; the cast relies on
     * init_ having stored a Communication_ in communication.
     */
    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Casts context_ to Activity before the lookup, so callers must have supplied an Activity
     * context.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    /**
     * Needs a non-null context; because both the constructor and rebind call it,
     * error_network_message and communication always match the most recent context.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        if ((context_ instanceof Activity)) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = resources_.getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static NoMoreFractionAskConfirmationCommand_ getInstance_(Context context) {
        return new NoMoreFractionAskConfirmationCommand_(context);
    }

    /**
     * Swaps in a new context and re-runs init_, replacing the previous communication reference
     * with one obtained for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns as soon as the Runnable is queued; the parent's success handling runs later on
     * handler_'s thread.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    NoMoreFractionAskConfirmationCommand_.super.internalResponseSuccess(json);
                } //end try
                catch (RuntimeException e) {
                    Log.e("NoMoreFractionAskConfirmationCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end internalResponseSuccess(JSONObject json)

    /**
     * Same deferral for failures: the parent handles the error on handler_'s thread, and an
     * exception it throws is only logged.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    NoMoreFractionAskConfirmationCommand_.super.responseFailure(error);
                } //end try
                catch (RuntimeException e) {
                    Log.e("NoMoreFractionAskConfirmationCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end responseFailure(CommandError error)

} //end class NoMoreFractionAskConfirmationCommand_
