/*
 * Couples the unpaid-order cancel confirmation command to a Context and a Handler. The private
 * constructor, reached through getInstance_, and rebind both set context_ and then call init_,
 * which loads the network error text and the communication object. Failure and success replies are
 * posted to handler_, and its thread, fixed when the instance was built, runs the superclass
 * handlers.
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

public final class CancelUnpaidOrderAskConfirmationCommand_
    extends CancelUnpaidOrderAskConfirmationCommand
{

    private Context context_;
    /**
     * Created with the object, so the thread that calls getInstance_ needs a Looper or
     * construction throws.
     */
    private Handler handler_ = new Handler();

    private CancelUnpaidOrderAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Skipped for non-Activity contexts. The cast of communication relies on init_ having
        // assigned it from Communication_.getInstance_.
        if (this.context_ instanceof Activity) {
            ((Communication_) this.communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) this.context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static CancelUnpaidOrderAskConfirmationCommand_ getInstance_(Context context) {
        return new CancelUnpaidOrderAskConfirmationCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    CancelUnpaidOrderAskConfirmationCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("CancelUnpaidOrderAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    // Catching RuntimeException keeps a failing handler from crashing the handler
                    // thread; the error is logged and dropped.
                    CancelUnpaidOrderAskConfirmationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("CancelUnpaidOrderAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
