/*
 * Adds a Context and a Handler to IssuersAddBillCommand. init_ reads the network error text and
 * takes a Communication_ for the context, first in the private constructor used by getInstance_
 * and again on rebind. The response callbacks are handed to the Handler, so the inherited code
 * runs later on the creating thread and not inside the caller.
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

public final class IssuersAddBillCommand_
    extends IssuersAddBillCommand
{

    private Context context_;
    /**
     * No Looper is given, so it binds to the thread that constructs this object, which must have a
     * Looper.
     */
    private Handler handler_ = new Handler();

    private IssuersAddBillCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Passed to the communication object only for an Activity context.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Throws ClassCastException unless the context is an Activity.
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

    public static IssuersAddBillCommand_ getInstance_(Context context) {
        return new IssuersAddBillCommand_(context);
    }

    /**
     * init_ runs again, so the error message and communication object follow the new context; the
     * Handler still uses its first Looper.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Posts the inherited success handling and returns; a RuntimeException raised when it runs is
     * logged and not rethrown.
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersAddBillCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersAddBillCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Failure handling is queued on the same Handler.
     */
    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersAddBillCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersAddBillCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
