/*
 * Gives UpdateReceiptCommand a Context-based factory and callbacks confined to one thread.
 * getInstance_ calls the private constructor, which, like rebind, runs init_ to read the network
 * error message and get communication for context_. When a response or failure arrives, the
 * matching override posts the inherited method to handler_. It then runs later on the thread that
 * built this object, and a RuntimeException from it is caught and logged there.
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

public final class UpdateReceiptCommand_
    extends UpdateReceiptCommand
{

    private Context context_;
    /**
     * Created with the instance, so it belongs to the constructing thread's Looper for the
     * object's whole life, even across rebind.
     */
    private Handler handler_ = new Handler();

    private UpdateReceiptCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        // The unchecked cast means this lookup is usable only when the command was created or
        // rebound with an Activity.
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

    public static UpdateReceiptCommand_ getInstance_(Context context) {
        return new UpdateReceiptCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    UpdateReceiptCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("UpdateReceiptCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    UpdateReceiptCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("UpdateReceiptCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
