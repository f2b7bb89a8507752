/*
 * Lets ReturnNextReceiptReasonCommand be created with a Context and delivers its success and
 * failure handling through a Handler. Each getInstance_ call makes a new object. Construction and
 * rebind run init_, which sets the inherited error_network_message from
 * R.string.error_network_message and communication from Communication_.getInstance_ for the
 * current context. The two overridden callbacks wrap the inherited methods in a Runnable posted to
 * handler_. They therefore run asynchronously on the creating thread, and any RuntimeException
 * they raise is caught and logged under the class name tag.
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

public final class ReturnNextReceiptReasonCommand_
    extends ReturnNextReceiptReasonCommand
{

    private Context context_;
    /**
     * Takes the constructing thread's Looper, whatever thread the callbacks are invoked from.
     */
    private Handler handler_ = new Handler();

    private ReturnNextReceiptReasonCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        // Works only while context_ is an Activity, because it is cast without a check.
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

    public static ReturnNextReceiptReasonCommand_ getInstance_(Context context) {
        return new ReturnNextReceiptReasonCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ReturnNextReceiptReasonCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReturnNextReceiptReasonCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ReturnNextReceiptReasonCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ReturnNextReceiptReasonCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
