/*
 * Extends AlertGetDataChannelCommand with a bound Context and a Handler. init_, run at
 * construction and on rebind, loads the network error message from the context's resources and
 * sets communication from Communication_ for that context. Both response callbacks are posted to
 * the Handler, so the inherited channel lookup handling runs on the Handler's thread, and a
 * RuntimeException during it is logged rather than propagated.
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

public final class AlertGetDataChannelCommand_
    extends AlertGetDataChannelCommand
{

    /**
     * Uses the Looper of the thread that creates the instance, which must have one.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    /**
     * Reachable only through getInstance_; init_ needs a non-null context to read resources.
     */
    private AlertGetDataChannelCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Forwards to communication only when the bound context is an Activity; otherwise it does
     * nothing.
     */
    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) this.context_);
        return activity_.findViewById(id) ;
    }

    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity context_ = ((Activity)( this.context_));
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static AlertGetDataChannelCommand_ getInstance_(Context context) {
        return new AlertGetDataChannelCommand_(context);
    }

    /**
     * Replaces the context and reloads the error text and communication; handler_ is kept.
     */
    public void rebind(Context context) {
        context_ = (context);
        init_();
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AlertGetDataChannelCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("AlertGetDataChannelCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AlertGetDataChannelCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("AlertGetDataChannelCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
