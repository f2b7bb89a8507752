/*
 * Gives the payment-cancel confirmation command a Context and a Handler. Construction and rebind
 * store the Context and run init_, which takes the network error message from resources and gets
 * the communication object for that Context. Both reply callbacks hand their work to handler_
 * instead of running inline, so the inherited success and failure handling runs on the thread that
 * built the instance.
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

public final class CancelPayAskConfirmationCommand_
    extends CancelPayAskConfirmationCommand
{

    private Context context_;
    private Handler handler_ = new Handler();

    private CancelPayAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) this.communication).afterSetContentView_();
        }
    }

    /**
     * Works only when context_ is an Activity; otherwise the cast throws.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) this.context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // context_ must be set before this runs, since both lines read from it.
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static CancelPayAskConfirmationCommand_ getInstance_(Context context) {
        return new CancelPayAskConfirmationCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        // The json reference is captured and handled later, so the caller returns before parsing.
        // A RuntimeException raised during parsing is only logged under this class's tag.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    CancelPayAskConfirmationCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("CancelPayAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    CancelPayAskConfirmationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("CancelPayAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
