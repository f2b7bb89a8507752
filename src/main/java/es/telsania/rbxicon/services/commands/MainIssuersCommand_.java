/*
 * Builds a MainIssuersCommand from an Android Context. The constructor's init_ loads the network
 * error string and fetches the communication object for that context. The success and failure
 * callbacks both post the parent's handling to a Handler, so the issuer bag is filled only when
 * the runnable runs on the creating thread's looper. rebind updates the context and repeats init_.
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

public final class MainIssuersCommand_
    extends MainIssuersCommand
{

    private Context context_;
    /**
     * With no Looper argument, the Handler uses the looper of the thread that calls getInstance_.
     */
    private Handler handler_ = new Handler();

    private MainIssuersCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // The after-layout hook reaches the communication object only for an Activity context.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // The error string is read from the current context's resources, so after rebind it comes
        // from the new context.
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static MainIssuersCommand_ getInstance_(Context context) {
        return new MainIssuersCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MainIssuersCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("MainIssuersCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MainIssuersCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("MainIssuersCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
