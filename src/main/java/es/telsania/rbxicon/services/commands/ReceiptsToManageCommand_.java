/*
 * Wraps ReceiptsToManageCommand for use from an Android Context and moves its reply handling onto
 * the creating thread. The private constructor, reached only through getInstance_, stores the
 * context and calls init_. init_ sets error_network_message from R.string.error_network_message
 * and communication from Communication_.getInstance_. internalResponseSuccess and responseFailure
 * hand the inherited implementation to handler_ as a Runnable and return immediately; a
 * RuntimeException raised there is caught and logged under this class's name.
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

public final class ReceiptsToManageCommand_
    extends ReceiptsToManageCommand
{

    /**
     * Bound at field initialization to the Looper of the thread running the constructor. Posted
     * callbacks run there, in the order they were posted.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private ReceiptsToManageCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Requires an Activity context; otherwise the cast fails with ClassCastException.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static ReceiptsToManageCommand_ getInstance_(Context context) {
        return new ReceiptsToManageCommand_(context);
    }

    /**
     * Replaces the context and reruns init_; handler_ keeps its original thread.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    es.telsania.rbxicon.services.commands.ReceiptsToManageCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ReceiptsToManageCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    es.telsania.rbxicon.services.commands.ReceiptsToManageCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReceiptsToManageCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
