/*
 * Binds the don't-pay confirmation command to a Context and routes its callbacks through a
 * Handler. The private constructor and rebind store the context and call init_. init_ takes the
 * network error text from that context's resources and gets communication from
 * Communication_.getInstance_. responseFailure and internalResponseSuccess post the superclass
 * call, so it runs on the thread that created the instance. A RuntimeException thrown there is
 * caught and logged rather than propagated.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.services.communication.Communication_;

public final class IssuersDontPayBillsAskConfirmationCommand_
    extends IssuersDontPayBillsAskConfirmationCommand
{

    /**
     * new Handler() attaches to the creating thread's Looper; creating the instance on a thread
     * without one throws.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private IssuersDontPayBillsAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Requires context_ to be an Activity; otherwise ClassCastException.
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

    public static IssuersDontPayBillsAskConfirmationCommand_ getInstance_(Context context) {
        return new IssuersDontPayBillsAskConfirmationCommand_(context);
    }

    /**
     * Re-runs init_ so the resources and communication object match the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The error is handled on the Handler's thread after this returns; this method itself never
     * throws from that work.
     */
    public void responseFailure(final es.telsania.rbxicon.model.entities.CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersDontPayBillsAskConfirmationCommand_
                        .super
                        .responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersDontPayBillsAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    public void internalResponseSuccess(final org.json.JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersDontPayBillsAskConfirmationCommand_
                        .super
                        .internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersDontPayBillsAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

}
