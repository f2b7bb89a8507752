/*
 * Extends ReturnLastReceiptReasonCommand so that it is built from an Android Context and handles
 * its results on one thread. Because the constructor is private, getInstance_ is the only way to
 * create one. Both the constructor and rebind call init_, which loads the network error text and
 * the communication object into inherited fields. internalResponseSuccess and responseFailure do
 * not run the inherited handling directly. They post it to handler_ and return, and a
 * RuntimeException thrown by that handling is logged rather than propagated.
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

public final class ReturnLastReceiptReasonCommand_
    extends ReturnLastReceiptReasonCommand
{

    private Context context_;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so posted callbacks
     * run there. rebind keeps the same handler.
     */
    private Handler handler_ = new Handler();

    private ReturnLastReceiptReasonCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        // Requires context_ to be an Activity, because the cast is not checked first.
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

    public static ReturnLastReceiptReasonCommand_ getInstance_(Context context) {
        return new ReturnLastReceiptReasonCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ReturnLastReceiptReasonCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ReturnLastReceiptReasonCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ReturnLastReceiptReasonCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReturnLastReceiptReasonCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
