/*
 * Binds the command to an Android Context and moves its response callbacks onto a Handler. The
 * constructor and rebind both store the context and run init_. init_ reads the network error text
 * from resources and gets the communication object for that context. internalResponseSuccess and
 * responseFailure post the superclass method to the Handler, so it runs later on the thread that
 * created the instance. Any RuntimeException it throws is logged, not thrown on. Instances are
 * made only through getInstance_, because the constructor is private.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.services.communication.Communication_;

public final class IssuersChangeAccountAskConfirmationCommand_
    extends IssuersChangeAccountAskConfirmationCommand
{

    /**
     * new Handler() binds to the Looper of the constructing thread; that thread must have a
     * Looper, and every posted callback runs there.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private IssuersChangeAccountAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Precondition: context_ must be an Activity, or the cast raises ClassCastException.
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

    public static IssuersChangeAccountAskConfirmationCommand_ getInstance_(Context context) {
        return new IssuersChangeAccountAskConfirmationCommand_(context);
    }

    /**
     * Swaps in a new Context and re-runs init_, so the error string and communication object are
     * fetched again from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void internalResponseSuccess(final org.json.JSONObject json) {
        // Returns at once; the caller never sees the result or any exception of the superclass
        // call.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersChangeAccountAskConfirmationCommand_
                        .super
                        .internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersChangeAccountAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    public void responseFailure(final es.telsania.rbxicon.model.entities.CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersChangeAccountAskConfirmationCommand_
                        .super
                        .responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersChangeAccountAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

}
