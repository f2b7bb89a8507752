/*
 * Adapts SelectAccountActivateServiceCommand to be built from an Android Context, with its result
 * callbacks delivered through a Handler. Creation goes through getInstance_. init_ runs at
 * construction and again on rebind to refresh the inherited error message and communication object
 * from the current context. Both callbacks return immediately after posting, and the inherited
 * handling then runs on the Looper thread captured by handler_. If it throws a RuntimeException,
 * the exception is logged and dropped, so it does not stop that thread.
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

public final class SelectAccountActivateServiceCommand_
    extends SelectAccountActivateServiceCommand
{

    private Context context_;
    /**
     * The no-argument constructor uses the current thread's Looper, so the command must be created
     * on a thread that has one.
     */
    private Handler handler_ = new Handler();

    private SelectAccountActivateServiceCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Only an Activity context passes the call on to communication.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        // Valid only for an Activity context, because the cast is unchecked.
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static SelectAccountActivateServiceCommand_ getInstance_(Context context) {
        return new SelectAccountActivateServiceCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    SelectAccountActivateServiceCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("SelectAccountActivateServiceCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    SelectAccountActivateServiceCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("SelectAccountActivateServiceCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
