/*
 * Ties LastAlertsCommand to a Context. Construction and rebind both run init_, which reads the
 * network error text and gets a Communication_ for that context. Replies do not run on the
 * caller's thread: internalResponseSuccess and responseFailure post the parent's handling through
 * handler_ to the thread that built the instance. RuntimeExceptions raised there are logged under
 * this class name. getInstance_ is the only way to create an instance.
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

public final class LastAlertsCommand_
    extends LastAlertsCommand
{

    private Context context_;
    /**
     * Tied to the Looper of whichever thread runs the constructor; constructing on a thread
     * without a Looper fails.
     */
    private Handler handler_ = new Handler();

    private LastAlertsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * The cast assumes context_ is an Activity; otherwise it throws ClassCastException.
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

    public static LastAlertsCommand_ getInstance_(Context context) {
        return new LastAlertsCommand_(context);
    }

    /**
     * Lets the same command switch to a new Context; the resource string and communication are
     * fetched again for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The parent's parsing runs later on the handler thread, so the caller returns before outData
     * is filled.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    LastAlertsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("LastAlertsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Failures are deferred the same way; an exception in the parent's handling is logged, not
     * rethrown.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    LastAlertsCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("LastAlertsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
