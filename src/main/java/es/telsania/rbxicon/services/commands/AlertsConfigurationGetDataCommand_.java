/*
 * Extends AlertsConfigurationGetDataCommand with a bound Context and a Handler. init_, called by
 * the constructor and by rebind, takes the network error text from the context's resources and
 * sets communication from Communication_. Both response callbacks are posted to the Handler, so
 * the inherited handling that fills the alert at alertsCount runs on the Handler's thread, with a
 * RuntimeException during it logged rather than rethrown.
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

public final class AlertsConfigurationGetDataCommand_
    extends AlertsConfigurationGetDataCommand
{

    /**
     * Bound to the Looper of the creating thread; that thread must have one.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    /**
     * Private; getInstance_ is the only way in and returns a new object each time, each with its
     * own alertsCount.
     */
    private AlertsConfigurationGetDataCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) this.context_);
        return activity_.findViewById(id) ;
    }

    /**
     * Leaves alertsCount alone, so a rebind keeps the alert position already chosen.
     */
    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity context_ = ((Activity)( this.context_));
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static AlertsConfigurationGetDataCommand_ getInstance_(Context context) {
        return new AlertsConfigurationGetDataCommand_(context);
    }

    public void rebind(Context context) {
        context_ = (context);
        init_();
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AlertsConfigurationGetDataCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("AlertsConfigurationGetDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    /**
     * The post runs the inherited handling later on the Handler's thread, so alertsCount should
     * not change before it runs.
     */
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AlertsConfigurationGetDataCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("AlertsConfigurationGetDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
