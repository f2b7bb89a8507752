/*
 * Attaches the fraction confirmation command to a Context and runs its callbacks on a Handler.
 * Both the constructor and rebind save the context and call init_. init_ fetches the network error
 * message from resources and the communication object for that context. responseFailure and
 * internalResponseSuccess wrap the superclass call in a Runnable posted to the Handler. Any
 * RuntimeException it raises is logged under the class name. getInstance_ is the only way to
 * create an instance.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.services.communication.Communication_;

public final class IssuersFractionReceiptsAskConfirmationCommand_
    extends IssuersFractionReceiptsAskConfirmationCommand
{

    /**
     * Captures the creating thread's Looper; that thread must have one, and all posted callbacks
     * run on it.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private IssuersFractionReceiptsAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Works only when bound to an Activity; a plain Context fails the cast.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static IssuersFractionReceiptsAskConfirmationCommand_ getInstance_(Context context) {
        return new IssuersFractionReceiptsAskConfirmationCommand_(context);
    }

    /**
     * Refreshes the error text and communication object from the new Context by running init_
     * again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void responseFailure(final es.telsania.rbxicon.model.entities.CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersFractionReceiptsAskConfirmationCommand_
                        .super
                        .responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersFractionReceiptsAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    /**
     * Deferred through the Handler, so the bag is filled only after this call returns.
     */
    public void internalResponseSuccess(final org.json.JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersFractionReceiptsAskConfirmationCommand_
                        .super
                        .internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersFractionReceiptsAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

}
