/*
 * Wraps IssuersNewsCommand with a Context-based factory and routes its response callbacks to the
 * thread that constructed it. getInstance_ and rebind set context_ and then run init_, loading the
 * network error string and obtaining the communication object for that context. Each callback
 * posts the superclass method to handler_, so it runs after the call returns, and logs any
 * RuntimeException thrown inside.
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

public final class IssuersNewsCommand_
    extends IssuersNewsCommand
{

    private Context context_;
    /**
     * Captures the constructing thread's Looper, which must exist.
     */
    private Handler handler_ = new Handler();

    private IssuersNewsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public static IssuersNewsCommand_ getInstance_(Context context) {
        return new IssuersNewsCommand_(context);
    }

    /**
     * Switches to a new context; init_ refreshes the values taken from the old one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    /**
     * Requires an Activity context, otherwise the cast throws.
     */
    public View findViewById(int id) {
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_ .post(new Runnable() {
           

            @Override
            public void run() {
                // The catch stops a RuntimeException from propagating out of the posted task into
                // the Looper; it is logged instead.
                try {
                    IssuersNewsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersNewsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_ .post(new Runnable() {


            @Override
            public void run() {
                try {
                    IssuersNewsCommand_.super.responseFailure(error);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersNewsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

}
