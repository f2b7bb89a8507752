/*
 * Binds the calendar command to an Android Context and delivers its network callbacks on the
 * thread that created it. The constructor and rebind both set context_ and then run init_, which
 * loads the network error text and the communication object for that context. responseFailure and
 * internalResponseSuccess post to handler_, so the superclass handlers run later on that thread.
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

public final class CalendarGetDataCommand_
    extends CalendarGetDataCommand
{

    private Context context_;
    /**
     * new Handler() attaches to the constructing thread's Looper, so the instance must be created
     * on a thread that has one. rebind does not replace it.
     */
    private Handler handler_ = new Handler();

    private CalendarGetDataCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) this.communication).afterSetContentView_();
        }
    }

    /**
     * Requires context_ to be an Activity; any other Context makes the cast throw
     * ClassCastException.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) this.context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static CalendarGetDataCommand_ getInstance_(Context context) {
        return new CalendarGetDataCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void responseFailure(final CommandError error) {
        // Posting returns at once. A RuntimeException from the superclass handler is logged and
        // not passed back to the caller.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    CalendarGetDataCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("CalendarGetDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    CalendarGetDataCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("CalendarGetDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
