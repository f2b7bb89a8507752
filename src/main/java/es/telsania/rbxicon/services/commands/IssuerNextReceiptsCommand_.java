/*
 * Wraps IssuerNextReceiptsCommand with a Context and a Handler. Construction through getInstance_
 * and any later rebind both run init_, which loads the network error message and a Communication_
 * for the context. The failure and success callbacks are posted to the Handler, so the inherited
 * code runs later on the thread that created the command, and any RuntimeException there is logged
 * instead of thrown.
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

public final class IssuerNextReceiptsCommand_
    extends IssuerNextReceiptsCommand
{

    private Context context_;
    /**
     * Uses the constructing thread's Looper; creating the command on a thread with no Looper
     * fails.
     */
    private Handler handler_ = new Handler();

    private IssuerNextReceiptsCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Only an Activity context passes the call on to the communication object.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Casts the bound context to Activity, so a non-Activity context makes this throw.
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

    public static IssuerNextReceiptsCommand_ getInstance_(Context context) {
        return new IssuerNextReceiptsCommand_(context);
    }

    /**
     * The new context replaces the old one and init_ runs again for it; handler_ is not rebuilt.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns before the failure is handled; the posted task calls the inherited method on the
     * Handler's thread.
     */
    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuerNextReceiptsCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuerNextReceiptsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Success is deferred the same way as failure.
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuerNextReceiptsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuerNextReceiptsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
