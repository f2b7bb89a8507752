/*
 * Gives PaidAndUnpaidOrdersCommand its context-bound fields and a Handler for response delivery.
 * getInstance_ constructs a new command each time, and the constructor runs init_ to set the
 * network error message and a Communication_. rebind runs init_ again for a new context.
 * responseFailure and internalResponseSuccess post the parent methods to handler_. Order parsing
 * and list appends therefore happen on the handler's thread, and an uncaught RuntimeException
 * there is logged.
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

public final class PaidAndUnpaidOrdersCommand_
        extends PaidAndUnpaidOrdersCommand {
    private Context context_;
    /**
     * Attached to the Looper of the constructing thread; all posted callbacks execute on that
     * thread in posting order.
     */
    private Handler handler_ = new Handler();

    private PaidAndUnpaidOrdersCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Forwarding happens only for Activity contexts; communication must be the Communication_ set
     * by init_.
     */
    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Works only when context_ is an Activity, because of the direct cast.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    /**
     * Reads the error string and assigns communication; because rebind calls it too, both follow
     * the latest context.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        if ((context_ instanceof Activity)) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = resources_.getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    /**
     * Returns a new command per call, each with its own handler_ and fields.
     */
    public static PaidAndUnpaidOrdersCommand_ getInstance_(Context context) {
        return new PaidAndUnpaidOrdersCommand_(context);
    }

    /**
     * Re-initialises against the new context, replacing the earlier communication.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Queues the parent's failure handling on handler_ and swallows any RuntimeException after
     * logging it.
     */
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    PaidAndUnpaidOrdersCommand_.super.responseFailure(error);
                } //end try
                catch (RuntimeException e) {
                    Log.e("PaidAndUnpaidOrdersCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end responseFailure(CommandError error)

    /**
     * Queues the parent's success handling; outData is updated only when the Runnable runs, not
     * before this method returns.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    PaidAndUnpaidOrdersCommand_.super.internalResponseSuccess(json);
                } //end try
                catch (RuntimeException e) {
                    Log.e("PaidAndUnpaidOrdersCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end internalResponseSuccess(JSONObject json)

} //end class PaidAndUnpaidOrdersCommand_
