/*
 * Ties IssuersNewDetailCommand to a Context and replays its response callbacks on the thread that
 * created the wrapper. Building through getInstance_ or calling rebind stores the context and
 * reruns init_, which reads the network error string and gets the communication object for that
 * context. The overrides post the superclass handling to handler_ and log a RuntimeException
 * instead of letting it leave the posted task.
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

public final class IssuersNewDetailCommand_
    extends IssuersNewDetailCommand
{

    private Context context_;
    /**
     * Uses the Looper of the thread running the constructor; that thread must have one.
     */
    private Handler handler_ = new Handler();

    private IssuersNewDetailCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new wrapper on every call; instances share nothing through this method.
     */
    public static IssuersNewDetailCommand_ getInstance_(Context context) {
        return new IssuersNewDetailCommand_(context);
    }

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
     * The context must be an Activity or the cast throws.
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
    public void responseFailure(final CommandError error) {
        // Error handling is deferred to handler_'s thread; this call only queues it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    IssuersNewDetailCommand_.super.responseFailure(error);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersNewDetailCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    IssuersNewDetailCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersNewDetailCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

}
