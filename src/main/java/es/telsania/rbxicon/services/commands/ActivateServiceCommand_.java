/*
 * Extends ActivateServiceCommand with a bound Context and a Handler. The constructor and rebind
 * both call init_, which takes the network error text from the context's resources and sets
 * communication from Communication_. Success and failure callbacks are posted to the Handler, so
 * the inherited handling of the activation response runs on the Handler's thread, and a
 * RuntimeException raised while it runs is logged with this class name and not rethrown.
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

public final class ActivateServiceCommand_
    extends ActivateServiceCommand
{

    /**
     * Bound to the constructing thread's Looper; posted callbacks run there.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private ActivateServiceCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Requires an Activity context, since the cast is unchecked.
     */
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

    public static ActivateServiceCommand_ getInstance_(Context context) {
        // Creates a fresh instance each call; nothing is cached here.
        return new ActivateServiceCommand_(context);
    }

    public void rebind(Context context) {
        context_ = (context);
        init_();
    }

    /**
     * The post returns at once, so the inherited success handling runs later on the Handler's
     * thread, not on the caller's.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ActivateServiceCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ActivateServiceCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    ActivateServiceCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ActivateServiceCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
