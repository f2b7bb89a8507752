/*
 * Extends AccountsSearchListCommand with a bound Context and a Handler. init_, run by the
 * constructor and by rebind, reads the network error message from the context's resources and sets
 * communication from Communication_ for that context. The failure and success callbacks are posted
 * to the Handler, so the inherited handling of the account list response runs on the Handler's
 * thread, with a RuntimeException there logged under this class name rather than rethrown.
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

public final class AccountsSearchListCommand_
    extends AccountsSearchListCommand
{

    /**
     * Created with the instance, so it uses the Looper of the constructing thread, which must have
     * one.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private AccountsSearchListCommand_(Context context) {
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

    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity context_ = ((Activity)( this.context_));
        }
        // Read at bind time, so a rebind to another context reloads it from that context's
        // resources.
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static AccountsSearchListCommand_ getInstance_(Context context) {
        return new AccountsSearchListCommand_(context);
    }

    /**
     * Only context_ and what init_ sets change here; handler_ keeps its original Looper.
     */
    public void rebind(Context context) {
        context_ = (context);
        init_();
    }

    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AccountsSearchListCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("AccountsSearchListCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    AccountsSearchListCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("AccountsSearchListCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
