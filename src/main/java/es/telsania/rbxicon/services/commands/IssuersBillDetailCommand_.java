/*
 * Joins IssuersBillDetailCommand to a Context and a Handler. getInstance_ calls the private
 * constructor, which runs init_ to load the network error message and a Communication_ for the
 * context; rebind runs init_ again for a new context. Success and failure are posted to the
 * Handler, so the inherited handling that fills the detail bag runs later on the creating thread,
 * with RuntimeExceptions logged there.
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

public final class IssuersBillDetailCommand_
    extends IssuersBillDetailCommand
{

    private Context context_;
    /**
     * Takes the Looper of the constructing thread; construction throws if that thread has none.
     */
    private Handler handler_ = new Handler();

    private IssuersBillDetailCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * A context that is not an Activity makes this a no-op.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Requires an Activity context, or the cast throws.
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

    public static IssuersBillDetailCommand_ getInstance_(Context context) {
        return new IssuersBillDetailCommand_(context);
    }

    /**
     * Reloads the error text and communication object for the new context; handler_ is unchanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Runs the inherited failure handling later on the Handler's thread; a RuntimeException there
     * is logged and stops there.
     */
    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersBillDetailCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersBillDetailCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * The success path is queued in the same way.
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersBillDetailCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersBillDetailCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
