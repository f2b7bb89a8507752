/*
 * Subclass of CardExpirationModifyGetTermsCommand that is bound to a Context. init_ loads the
 * network error message and the Communication_ instance for context_; it runs on construction
 * through getInstance_ and again on rebind. Both response callbacks are posted to handler_, so the
 * superclass handling runs on the thread that created the command, and runtime failures are logged
 * under the class name.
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

public final class CardExpirationModifyGetTermsCommand_
extends CardExpirationModifyGetTermsCommand {
    private Context context_;
    /**
     * Bound to the Looper of the thread that constructs the command, so posting to it from another
     * thread moves the callback work onto that thread.
     */
    private Handler handler_ = new Handler();

    private CardExpirationModifyGetTermsCommand_(Context context) {
        this.context_ = context;
        this.init_();
    }

    /**
     * Forwards only when context_ is an Activity; for any other context it does nothing.
     */
    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) this.communication).afterSetContentView_();
        }
    }

    /**
     * Requires context_ to be an Activity; any other Context fails the cast.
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

    public static CardExpirationModifyGetTermsCommand_ getInstance_(Context context) {
        return new CardExpirationModifyGetTermsCommand_(context);
    }

    /**
     * Swaps in a new Context and re-runs init_, so the message and the communication object follow
     * the new context.
     */
    public void rebind(Context context) {
        this.context_ = context;
        this.init_();
    }

    @Override
    public void responseFailure(final CommandError commandError) {
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                try {
                    CardExpirationModifyGetTermsCommand_.super.responseFailure(commandError);
                }
                catch (RuntimeException e) {
                    Log.e("CardExpirationModifyGetTermsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        // Posting defers the parsing, so this method returns before outData is filled.
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                try {
                    CardExpirationModifyGetTermsCommand_.super.internalResponseSuccess(json);
                }
                catch (RuntimeException e) {
                    Log.e("CardExpirationModifyGetTermsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
