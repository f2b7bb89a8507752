/*
 * Ties the account-page command to an Android Context and runs its callbacks through a Handler.
 * Creation and rebind both save the context and call init_. init_ loads the network error message
 * from resources and gets the communication object for that context. The two callbacks,
 * internalResponseSuccess and responseFailure, each wrap the superclass call in a Runnable posted
 * to the Handler. A RuntimeException from that call is logged under the class name instead of
 * reaching the Looper.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.services.communication.Communication_;

public final class IssuersChangeAccountGetAccountsCommand_
    extends IssuersChangeAccountGetAccountsCommand
{

    /**
     * Created with the instance, so callbacks always run on the thread that called getInstance_,
     * which needs a Looper.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private IssuersChangeAccountGetAccountsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Only valid when context_ is an Activity; any other Context fails the cast.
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

    public static IssuersChangeAccountGetAccountsCommand_ getInstance_(Context context) {
        return new IssuersChangeAccountGetAccountsCommand_(context);
    }

    /**
     * After rebinding, communication and error_network_message come from the new Context; the
     * Handler stays the same.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void internalResponseSuccess(final org.json.JSONObject json) {
        // Posting defers the call, so results are applied on the Handler's thread after this
        // method has returned.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersChangeAccountGetAccountsCommand_
                        .super
                        .internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersChangeAccountGetAccountsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    public void responseFailure(final es.telsania.rbxicon.model.entities.CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersChangeAccountGetAccountsCommand_
                        .super
                        .responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersChangeAccountGetAccountsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

}
