/*
 * Binds VerPaginaComunicadoHTMLCommand to an Android context. The context supplies the network
 * error string and the Communication bean. Both reply paths are moved onto the thread that created
 * the object. Each getInstance_ call makes a new command, and rebind swaps the context and fetches
 * both values again.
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

public final class VerPaginaComunicadoHTMLCommand_
    extends VerPaginaComunicadoHTMLCommand
{

    private Context context_;
    /**
     * new Handler() ties to the creating thread's Looper, so the command must be built on a looper
     * thread, normally the UI thread.
     */
    private Handler handler_ = new Handler();

    private VerPaginaComunicadoHTMLCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Throws ClassCastException when the context is not an Activity.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static VerPaginaComunicadoHTMLCommand_ getInstance_(Context context) {
        return new VerPaginaComunicadoHTMLCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The superclass call runs later on the handler's thread, so the caller returns at once. An
     * exception escaping it, such as one from the delegate's commandResponse, is only logged.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    VerPaginaComunicadoHTMLCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("VerPaginaComunicadoHTMLCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    /**
     * As with success, the failure reaches callerDelegate later on the handler's thread; an
     * exception thrown there is only logged.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    VerPaginaComunicadoHTMLCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("VerPaginaComunicadoHTMLCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
