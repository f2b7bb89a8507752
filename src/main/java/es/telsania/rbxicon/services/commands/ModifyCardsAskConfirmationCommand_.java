/*
 * Builds a ModifyCardsAskConfirmationCommand from an Android Context. init_ loads the network
 * error message and the communication object, and rebind repeats init_ for a new context. The
 * parent's call invokes internalResponseSuccess directly, which lands in the override below. The
 * bag is therefore filled only when that posted runnable runs on the creating thread's looper, not
 * during call itself.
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

public final class ModifyCardsAskConfirmationCommand_
    extends ModifyCardsAskConfirmationCommand
{

    private Context context_;
    /**
     * The Handler binds to the looper of the thread that calls getInstance_, and posted work runs
     * on that thread.
     */
    private Handler handler_ = new Handler();

    private ModifyCardsAskConfirmationCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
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
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static ModifyCardsAskConfirmationCommand_ getInstance_(Context context) {
        return new ModifyCardsAskConfirmationCommand_(context);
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
                    ModifyCardsAskConfirmationCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ModifyCardsAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    // When this runs, the parent fills the bag from its literals. A
                    // RuntimeException thrown while doing so is logged and goes no further.
                    ModifyCardsAskConfirmationCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ModifyCardsAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
