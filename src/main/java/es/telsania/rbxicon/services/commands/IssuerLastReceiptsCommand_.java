/*
 * Binds IssuerLastReceiptsCommand to an Android Context and runs its response handling through a
 * Handler. The private constructor, reached only through getInstance_, calls init_, which loads
 * the network error text from resources and takes a Communication_ instance for the context.
 * rebind repeats that setup for a new context. Both response callbacks post their work instead of
 * running it inline, so the inherited handling happens later on the thread that created this
 * object.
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

public final class IssuerLastReceiptsCommand_
    extends IssuerLastReceiptsCommand
{

    private Context context_;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * command; building it on a thread without a Looper throws.
     */
    private Handler handler_ = new Handler();

    private IssuerLastReceiptsCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Forwards only when the context is an Activity; with any other context the call does nothing.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * The cast throws ClassCastException when the bound context is not an Activity.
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

    public static IssuerLastReceiptsCommand_ getInstance_(Context context) {
        return new IssuerLastReceiptsCommand_(context);
    }

    /**
     * Reruns init_, so the error message and communication object come from the new context;
     * handler_ keeps its original Looper.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns at once; the inherited failure handling runs when the posted task is reached, and a
     * RuntimeException thrown there is logged and dropped.
     */
    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuerLastReceiptsCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuerLastReceiptsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Same deferral as responseFailure, applied to the inherited success handling.
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuerLastReceiptsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuerLastReceiptsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
