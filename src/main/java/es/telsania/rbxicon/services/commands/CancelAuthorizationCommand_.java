/*
 * Wraps the authorization-cancel command with a Context and a Handler. Creating or rebinding an
 * instance runs init_, which reads the network error string and gets the communication object from
 * that Context. Both reply callbacks are re-posted to the handler, so the inherited code runs on
 * the thread that built the instance.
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

public final class CancelAuthorizationCommand_
    extends CancelAuthorizationCommand
{

    private Context context_;
    private Handler handler_ = new Handler();

    private CancelAuthorizationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Only an Activity context forwards this call to the communication object; any other
        // Context makes it do nothing.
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

    /**
     * The constructor is private, so this is the way to build one, and each call yields a new
     * object.
     */
    public static CancelAuthorizationCommand_ getInstance_(Context context) {
        return new CancelAuthorizationCommand_(context);
    }

    /**
     * Reruns init_ against the new Context, refreshing the error text and communication object,
     * while handler_ keeps its original thread.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                // RuntimeExceptions from the superclass are caught and logged here. They do not
                // reach the Looper or the caller of internalResponseSuccess, which has already
                // returned.
                try {
                    CancelAuthorizationCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("CancelAuthorizationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    CancelAuthorizationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("CancelAuthorizationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
