/*
 * Subclasses ReturnNextReceiptAskConfirmationCommand so that it can be created from a Context and
 * its callbacks run on the thread that created it. The private constructor and rebind share init_,
 * which reads the network error string from the context's resources and gets the communication
 * object through Communication_.getInstance_. responseFailure and internalResponseSuccess queue
 * the inherited versions on handler_ and return at once. A RuntimeException escaping them is
 * written to the log and goes no further.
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

public final class ReturnNextReceiptAskConfirmationCommand_
    extends ReturnNextReceiptAskConfirmationCommand
{

    private Context context_;
    /**
     * Bound at construction to the current thread's Looper, so a thread without one cannot create
     * this command.
     */
    private Handler handler_ = new Handler();

    private ReturnNextReceiptAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Forwarded only for an Activity context. communication must be the Communication_ set by
        // init_ for the cast to hold.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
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

    public static ReturnNextReceiptAskConfirmationCommand_ getInstance_(Context context) {
        return new ReturnNextReceiptAskConfirmationCommand_(context);
    }

    public void rebind(Context context) {
        // Swapping the context reloads the resource string and the communication object for it,
        // but handler_ stays on its original thread.
        context_ = context;
        init_();
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ReturnNextReceiptAskConfirmationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReturnNextReceiptAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ReturnNextReceiptAskConfirmationCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ReturnNextReceiptAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
