/*
 * Subclass that binds the next-receipts command to an Android Context. init_ loads the network
 * error text and the shared Communication_ instance. The callbacks post the parent's parsing and
 * failure handling onto the Handler's thread.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.services.communication.Communication_;

import org.json.JSONObject;

public final class NextReceiptsCommand_
    extends NextReceiptsCommand
{

    /**
     * new Handler() binds to the Looper of the constructing thread, so every reposted callback
     * runs on that thread, which must have a Looper.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private NextReceiptsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_)communication).afterSetContentView_();
        }
    }

    /**
     * Casts the context to Activity, so it throws ClassCastException when the command was bound to
     * a non-Activity Context.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if ((context_ instanceof Activity)) {
            Activity activity_ = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        error_network_message = resources_.getString(es.telsania.rbxicon.R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static NextReceiptsCommand_ getInstance_(Context context) {
        return new NextReceiptsCommand_(context);
    }

    /**
     * Swaps the context and reruns init_ to reload the resource text and Communication_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        // Parsing and list updates happen on the Handler's thread, so the bag is changed there and
        // not on the calling thread. Runtime exceptions are logged.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    NextReceiptsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("NextReceiptsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError commandError) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    NextReceiptsCommand_.super.responseFailure(commandError);
                } catch (RuntimeException e) {
                    Log.e("NextReceiptsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
