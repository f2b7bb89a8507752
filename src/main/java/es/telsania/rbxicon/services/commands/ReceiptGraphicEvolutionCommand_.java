/*
 * Binds ReceiptGraphicEvolutionCommand to an Android Context and runs its response callbacks on
 * the thread that created the instance. Each getInstance_ call builds a new instance. Both the
 * constructor and rebind run init_, which loads the network error message from resources and takes
 * communication from Communication_.getInstance_. responseFailure and internalResponseSuccess
 * return at once; the inherited handling runs later through handler_, and any RuntimeException
 * from it is logged and swallowed.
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

public final class ReceiptGraphicEvolutionCommand_
    extends ReceiptGraphicEvolutionCommand
{

    /**
     * new Handler() binds to the Looper of the creating thread, so getInstance_ must be called on
     * a thread that has one, or construction throws.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private ReceiptGraphicEvolutionCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Forwards only for Activity contexts; the cast relies on init_ having set communication from
     * Communication_.getInstance_.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Only valid when context_ is an Activity; any other Context makes the cast throw
     * ClassCastException.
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

    public static ReceiptGraphicEvolutionCommand_ getInstance_(Context context) {
        return new ReceiptGraphicEvolutionCommand_(context);
    }

    /**
     * Swaps in a new context and reruns init_, so the error message and communication are
     * reloaded; handler_ stays bound to the original thread.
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
                    es.telsania.rbxicon.services.commands.ReceiptGraphicEvolutionCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReceiptGraphicEvolutionCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    es.telsania.rbxicon.services.commands.ReceiptGraphicEvolutionCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ReceiptGraphicEvolutionCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
