/*
 * Adapts ReturnLastReceiptAskConfirmationCommand to an Android Context and runs its response
 * callbacks on the thread that created it. getInstance_ returns a new object each time.
 * Construction and rebind both call init_, which reads the network error message resource and
 * fetches communication via Communication_.getInstance_. responseFailure and
 * internalResponseSuccess wrap the inherited call in a Runnable posted to handler_ and return
 * before it runs; any RuntimeException it raises is logged rather than passed on.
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

public final class ReturnLastReceiptAskConfirmationCommand_
    extends ReturnLastReceiptAskConfirmationCommand
{

    /**
     * A no-argument Handler attaches to the current thread's Looper, so instances must be built on
     * a thread with a Looper or construction throws RuntimeException.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private ReturnLastReceiptAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The cast depends on init_ having assigned communication from Communication_.getInstance_;
     * non-Activity contexts skip the call.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Any context that is not an Activity makes this cast throw ClassCastException.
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

    public static ReturnLastReceiptAskConfirmationCommand_ getInstance_(Context context) {
        return new ReturnLastReceiptAskConfirmationCommand_(context);
    }

    /**
     * Points the command at a new context and rereads the error message and communication through
     * init_; posted callbacks still go to the original thread.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    es.telsania.rbxicon.services.commands.ReturnLastReceiptAskConfirmationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReturnLastReceiptAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    es.telsania.rbxicon.services.commands.ReturnLastReceiptAskConfirmationCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ReturnLastReceiptAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
