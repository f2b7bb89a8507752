/*
 * Attaches the card expiration confirmation command to an Android Context and routes its reply
 * callbacks through a Handler. Building an instance with getInstance_, or switching context with
 * rebind, stores the Context and runs init_. init_ pulls the network error string from resources
 * and the communication object for that Context. responseFailure and internalResponseSuccess only
 * post work, and the inherited versions run later on the thread that created handler_.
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

public final class CardExpirationModifyAskConfirmationCommand_
    extends CardExpirationModifyAskConfirmationCommand
{

    private Context context_;
    private Handler handler_ = new Handler();

    private CardExpirationModifyAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Forwards to the communication object only when the context is an Activity.
     */
    public void afterSetContentView_() {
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

    public static CardExpirationModifyAskConfirmationCommand_ getInstance_(Context context) {
        return new CardExpirationModifyAskConfirmationCommand_(context);
    }

    /**
     * handler_ is not rebuilt here, so replies still run on the original thread after the context
     * changes.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                // Errors thrown by the inherited failure handler are logged with this class's tag
                // and otherwise dropped.
                try {
                    CardExpirationModifyAskConfirmationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("CardExpirationModifyAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    CardExpirationModifyAskConfirmationCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("CardExpirationModifyAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
