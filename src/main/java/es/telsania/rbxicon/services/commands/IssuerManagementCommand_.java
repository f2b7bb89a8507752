/*
 * Ties IssuerManagementCommand to a Context. init_ reads the network error string and a
 * Communication_ for that context, both at construction and on rebind. The two response callbacks
 * are queued on a Handler rather than run directly, so the inherited handling runs on the creating
 * thread's Looper after the caller returns. Instances come only from getInstance_, because the
 * constructor is private.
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

public final class IssuerManagementCommand_
    extends IssuerManagementCommand
{

    private Context context_;
    /**
     * Bound to the Looper of the constructing thread, since no Looper is passed in; that thread
     * must have one.
     */
    private Handler handler_ = new Handler();

    private IssuerManagementCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Does nothing unless the context is an Activity.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Only works for an Activity context; any other context makes the cast throw.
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

    public static IssuerManagementCommand_ getInstance_(Context context) {
        return new IssuerManagementCommand_(context);
    }

    /**
     * Swapping the context refreshes the error text and communication object through init_; the
     * Handler stays on its first Looper.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The inherited success handling is posted, not run here; a RuntimeException inside it is
     * logged under this class name and goes no further.
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuerManagementCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuerManagementCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Queued in the same way as the success path, so failure handling also runs on the Handler's
     * thread.
     */
    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuerManagementCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuerManagementCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
