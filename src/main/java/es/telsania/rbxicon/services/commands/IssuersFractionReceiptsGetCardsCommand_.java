/*
 * Subclass of IssuersFractionReceiptsGetCardsCommand that is built from an Android Context and
 * moves its response callbacks onto the thread that created it. Construction and rebind both store
 * the context and run init_, which loads the network error message and fetches the communication
 * object for that context. Each callback only posts the superclass handling to handler_ and logs
 * any RuntimeException it raises.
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

public final class IssuersFractionReceiptsGetCardsCommand_
    extends IssuersFractionReceiptsGetCardsCommand
{

    private Context context_;
    /**
     * The no-argument constructor ties it to the Looper of the constructing thread, so callbacks
     * run there; building this object on a thread without a Looper throws.
     */
    private Handler handler_ = new Handler();

    private IssuersFractionReceiptsGetCardsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public static IssuersFractionReceiptsGetCardsCommand_ getInstance_(Context context) {
        return new IssuersFractionReceiptsGetCardsCommand_(context);
    }

    /**
     * Re-running init_ makes the error message and communication object follow the new context.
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
     * Needs an Activity context; any other Context fails the cast.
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
        // Returns at once; the superclass sees the error later, on handler_'s thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    IssuersFractionReceiptsGetCardsCommand_.super.responseFailure(error);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersFractionReceiptsGetCardsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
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
                    IssuersFractionReceiptsGetCardsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersFractionReceiptsGetCardsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

}
