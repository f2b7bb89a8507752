/*
 * Subclass of DeleteReceiptCommand that sets up the network error message and the Communication_
 * instance through init_, which the constructor and rebind both run. Success and failure callbacks
 * are posted to handler_, which runs the superclass handling, and runtime failures are logged.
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

public final class DeleteReceiptCommand_
extends DeleteReceiptCommand {
    private Context context_;
    /**
     * Bound at construction to the Looper of the current thread, so the callbacks run on that
     * thread.
     */
    private Handler handler_ = new Handler();

    private DeleteReceiptCommand_(Context context) {
        this.context_ = context;
        this.init_();
    }

    /**
     * Forwards to Communication_ only when context_ is an Activity.
     */
    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) this.communication).afterSetContentView_();
        }
    }

    /**
     * Precondition: context_ must be an Activity, or the cast throws.
     */
    public View findViewById(int id) {
        Activity activity = (Activity)this.context_;
        return activity.findViewById(id);
    }

    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity activity = (Activity)this.context_;
        }
        Resources resources = this.context_.getResources();
        this.error_network_message = resources.getString(R.string.error_network_message);
        this.communication = Communication_.getInstance_(this.context_);
    }

    /**
     * Each call returns a new instance; the only thing shared between calls is whatever
     * Communication_.getInstance_ returns.
     */
    public static DeleteReceiptCommand_ getInstance_(Context context) {
        return new DeleteReceiptCommand_(context);
    }

    public void rebind(Context context) {
        this.context_ = context;
        this.init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        // The superclass success handling runs later on handler_'s thread, not inside this call.
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                try {
                    DeleteReceiptCommand_.super.internalResponseSuccess(json);
                }
                catch (RuntimeException e) {
                    Log.e("DeleteReceiptCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void responseFailure(final CommandError commandError) {
        // Failures are posted to handler_ the same way.
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                try {
                    DeleteReceiptCommand_.super.responseFailure(commandError);
                }
                catch (RuntimeException e) {
                    Log.e("DeleteReceiptCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
