/*
 * Gives the receipt detail command a Context and a Handler. init_ reads error_network_message from
 * the context's resources and fetches communication for that context. Both response callbacks are
 * posted, so the parent's processing happens on the Looper thread that built the instance.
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

public final class ReceiptDetailCommand_
    extends ReceiptDetailCommand
{

    private Context context_;
    /**
     * Attached to the constructing thread's Looper, so that thread must have a Looper; rebind
     * keeps this same Handler.
     */
    private Handler handler_ = new Handler();

    private ReceiptDetailCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        // Valid only when the bound context is an Activity; otherwise the cast throws.
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    /**
     * Builds a new instance each time; the constructor itself is private.
     */
    public static ReceiptDetailCommand_ getInstance_(Context context) {
        return new ReceiptDetailCommand_(context);
    }

    /**
     * Replaces the context and repeats init_, so the error text and communication come from the
     * new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject response) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    ReceiptDetailCommand_.super.internalResponseSuccess(response);
                } catch (RuntimeException e) {
                    Log.e("ReceiptDetailCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    // Runs when the Looper reaches the runnable; a RuntimeException here is logged
                    // and not rethrown.
                    ReceiptDetailCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReceiptDetailCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
