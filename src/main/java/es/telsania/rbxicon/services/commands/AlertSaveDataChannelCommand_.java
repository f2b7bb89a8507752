/*
 * Extends AlertSaveDataChannelCommand with a bound Context and a Handler. The constructor and
 * rebind run init_, which reads the network error message from the context's resources and sets
 * communication from Communication_. Failure and success callbacks are posted to the Handler, so
 * the inherited handling of the channel save response runs on the Handler's thread, and any
 * RuntimeException raised there is logged under this class name instead of escaping.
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

public final class AlertSaveDataChannelCommand_
    extends AlertSaveDataChannelCommand
{

    /**
     * Tied to the constructing thread's Looper, where both callbacks later run.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private AlertSaveDataChannelCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Works only when the bound context is an Activity, because of the unchecked cast.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) this.context_);
        return activity_.findViewById(id) ;
    }

    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity context_ = ((Activity)( this.context_));
        }
        // Resolved from the current context, so it is refreshed whenever rebind runs init_.
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static AlertSaveDataChannelCommand_ getInstance_(Context context) {
        return new AlertSaveDataChannelCommand_(context);
    }

    public void rebind(Context context) {
        context_ = (context);
        init_();
    }

    /**
     * Posting means the caller returns before the inherited failure handling has run.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AlertSaveDataChannelCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("AlertSaveDataChannelCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AlertSaveDataChannelCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("AlertSaveDataChannelCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
