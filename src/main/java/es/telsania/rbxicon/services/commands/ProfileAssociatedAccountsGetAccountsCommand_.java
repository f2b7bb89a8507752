/*
 * Binds the accounts-fetch command to an Android Context. Construction and rebind both load the
 * network error text and the communication object from that context. Both response callbacks are
 * reposted to a Handler, so the parent's handling runs on the Looper of the thread that built the
 * instance.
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

public final class ProfileAssociatedAccountsGetAccountsCommand_
    extends ProfileAssociatedAccountsGetAccountsCommand
{

    private Context context_;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so instances must be
     * created on a thread that has one; rebind does not change it.
     */
    private Handler handler_ = new Handler();

    private ProfileAssociatedAccountsGetAccountsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Casts unconditionally, so calling this with a non-Activity context throws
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

    /**
     * Returns a new instance on every call, never a shared one.
     */
    public static ProfileAssociatedAccountsGetAccountsCommand_ getInstance_(Context context) {
        return new ProfileAssociatedAccountsGetAccountsCommand_(context);
    }

    /**
     * Swaps the context and reruns init_, which refreshes error_network_message and communication
     * from the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject response) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    // Runtime exceptions from the parent's handling are logged and dropped, so
                    // they do not escape the posted runnable.
                    ProfileAssociatedAccountsGetAccountsCommand_.super.internalResponseSuccess(response);
                } catch (RuntimeException e) {
                    Log.e("ProfileAssociatedAccountsGetAccountsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                try {
                    ProfileAssociatedAccountsGetAccountsCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ProfileAssociatedAccountsGetAccountsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
