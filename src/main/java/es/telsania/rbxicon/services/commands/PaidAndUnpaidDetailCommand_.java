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

/**
 * Ties PaidAndUnpaidDetailCommand to a Context and replays its network callbacks on the Handler's
 * thread.
 */
public final class PaidAndUnpaidDetailCommand_
        extends PaidAndUnpaidDetailCommand {
    private Context context_;
    /**
     * Built with new Handler(), so the constructing thread must have a Looper, and both callbacks
     * are delivered on it.
     */
    private Handler handler_ = new Handler();

    private PaidAndUnpaidDetailCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Forwards to the communication object only when the context is an Activity.
        if ((context_ instanceof Activity)) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Only valid with an Activity context, because the cast throws for any other Context.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        if ((context_ instanceof Activity)) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = resources_.getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static PaidAndUnpaidDetailCommand_ getInstance_(Context context) {
        return new PaidAndUnpaidDetailCommand_(context);
    }

    /**
     * Pointing at a new context reloads the error message and the communication instance through
     * init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void internalResponseSuccess(final JSONObject json) {
        // Defers the parent handler to the Handler's thread, and the caller returns immediately.
        handler_.post(new Runnable() {
            public void run() {
                try {
                    PaidAndUnpaidDetailCommand_.super.internalResponseSuccess(json);
                } //end try
                catch (RuntimeException e) {
                    // Runtime failures are logged here and do not escape run() on the looper
                    // thread.
                    Log.e("PaidAndUnpaidDetailCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end internalResponseSuccess(JSONObject json)

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    PaidAndUnpaidDetailCommand_.super.responseFailure(error);
                } //end try
                catch (RuntimeException e) {
                    Log.e("PaidAndUnpaidDetailCommand_",
                            "A runtime exception was thrown while executing code in a runnable", e);
                } //end catch(RuntimeException e)
            } //end run()
        }); //end Runnable
    } //end responseFailure(CommandError error)

} //end class PaidAndUnpaidDetailCommand_
