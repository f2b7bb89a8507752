/*
 * Extends AccountChangesCommand with a bound Android Context and a Handler. The constructor and
 * rebind both run init_, which loads the network error text from the context's resources and gets
 * the Communication_ instance for that context. The failure and success callbacks are posted to
 * the Handler, so the inherited handling of the account changes response runs on the Handler's
 * thread, and any RuntimeException it raises there is logged instead of leaving the posted task.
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

public final class AccountChangesCommand_
    extends AccountChangesCommand
{

    /**
     * Tied to the Looper of the thread that builds the instance, so that thread needs a Looper and
     * both posted callbacks run on it.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    /**
     * Private, so instances come only from getInstance_, which makes a new one on each call.
     */
    private AccountChangesCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Casts the bound context to Activity without a check, so it needs an Activity context.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) this.context_);
        return activity_.findViewById(id) ;
    }

    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity context_ = ((Activity)( this.context_));
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static AccountChangesCommand_ getInstance_(Context context) {
        return new AccountChangesCommand_(context);
    }

    /**
     * handler_ is not replaced, so callbacks stay on the first thread's Looper.
     */
    public void rebind(Context context) {
        context_ = (context);
        init_();
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AccountChangesCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("AccountChangesCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AccountChangesCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("AccountChangesCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
