/*
 * Gives IssuersBillsCommand a Context and a Handler. init_, run by the private constructor behind
 * getInstance_ and by rebind, loads the network error message and a Communication_ for the
 * context. Both callbacks post their work to the Handler, so the bag is filled on the creating
 * thread after the caller returns.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.services.communication.Communication_;

import org.json.JSONObject;

public final class IssuersBillsCommand_
    extends IssuersBillsCommand
{

    private Context context_;
    /**
     * Bound to the constructing thread's Looper, which must exist.
     */
    private Handler handler_ = new Handler();

    private IssuersBillsCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Only an Activity context reaches the communication object.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * The cast fails for any context that is not an Activity.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = resources_.getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static IssuersBillsCommand_ getInstance_(Context context) {
        return new IssuersBillsCommand_(context);
    }

    /**
     * init_ runs again so the error text and communication object match the new context; handler_
     * keeps its Looper.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Deferred: the inherited success code runs when the posted task is reached, and a
     * RuntimeException there is logged rather than propagated.
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersBillsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersBillsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Failure is posted to the same Handler.
     */
    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersBillsCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersBillsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
