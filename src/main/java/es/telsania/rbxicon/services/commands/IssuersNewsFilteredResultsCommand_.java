/*
 * Adapts IssuersNewsFilteredResultsCommand to run from an Android Context, with its response
 * callbacks delivered on the creating thread. Construction and rebind both assign context_ before
 * init_, which reads the network error string and obtains the communication object for it. Each
 * overridden callback posts the superclass method to handler_ and logs a RuntimeException rather
 * than rethrowing it.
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

public final class IssuersNewsFilteredResultsCommand_
    extends IssuersNewsFilteredResultsCommand
{

    private Context context_;
    /**
     * Attached to the Looper of the thread that builds the wrapper; without one, construction
     * throws.
     */
    private Handler handler_ = new Handler();

    private IssuersNewsFilteredResultsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public static IssuersNewsFilteredResultsCommand_ getInstance_(Context context) {
        return new IssuersNewsFilteredResultsCommand_(context);
    }

    /**
     * Call after the context changes so the error string and communication object follow it.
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
     * Works only when context_ is an Activity.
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
        // Parsing of the response happens later on handler_'s thread; callers cannot rely on
        // outData being filled when this returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    IssuersNewsFilteredResultsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersNewsFilteredResultsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    IssuersNewsFilteredResultsCommand_.super.responseFailure(error);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersNewsFilteredResultsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

}
