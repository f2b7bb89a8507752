/*
 * Binds IssuersFractionReceiptsGetTermsCommand to an Android Context and delivers its success and
 * failure callbacks on the thread that built the object. The private constructor, reached through
 * getInstance_, and rebind both set context_ and then call init_. As a result the network error
 * text and communication object always match the current context. Callbacks hand the superclass
 * handling to handler_ and stop a RuntimeException from escaping the posted task by logging it.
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

/**
 * Command to return the available fractionation terms for a specific receipt and creditcard
 * with their fractionation costs.
 */
public final class IssuersFractionReceiptsGetTermsCommand_
    extends IssuersFractionReceiptsGetTermsCommand
{

    private Context context_;
    /**
     * Bound to the constructing thread's Looper; create this object on a thread that has one, such
     * as the main thread, or construction throws.
     */
    private Handler handler_ = new Handler();

    private IssuersFractionReceiptsGetTermsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public static IssuersFractionReceiptsGetTermsCommand_ getInstance_(Context context) {
        return new IssuersFractionReceiptsGetTermsCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // Resources come from context_, so a null context fails here.
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public View findViewById(int id) {
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    /**
     * Does nothing unless the context is an Activity.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        // internalResponseSuccess returns before the JSON is processed; processing happens later
        // on handler_'s thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    IssuersFractionReceiptsGetTermsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersFractionReceiptsGetTermsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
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
                    IssuersFractionReceiptsGetTermsCommand_.super.responseFailure(error);
                } catch (RuntimeException runtimeException) {
                    Log.e("IssuersFractionReceiptsGetTermsCommand_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
                }
            }

        });
    }

}
