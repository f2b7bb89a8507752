/*
 * Wraps FractionOrdersCommand for use from an Android Context, setting the inherited
 * error_network_message and communication fields in init_ at construction and again on rebind.
 * Server callbacks are not handled on the calling thread: responseFailure and
 * internalResponseSuccess post a Runnable to handler_ and return. The parent's handling then runs
 * later on the thread that built this object. A RuntimeException from that handling is logged
 * under the class's name and dropped, so callers never see it.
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

public final class FractionOrdersCommand_
    extends FractionOrdersCommand
{

    private Context context_;
    private Handler handler_ = new Handler();

    private FractionOrdersCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Only forwards when the context is an Activity; the cast relies on init_ having set
        // communication from Communication_.getInstance_.
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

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

    public static FractionOrdersCommand_ getInstance_(Context context) {
        return new FractionOrdersCommand_(context);
    }

    /**
     * Replaces the context and re-runs init_, so the error text is reloaded from the new context's
     * resources and communication is fetched again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    FractionOrdersCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("FractionOrdersCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    FractionOrdersCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("FractionOrdersCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
