/*
 * Subclass that binds the terms command to an Android Context. init_ loads the network error text
 * and the shared Communication_ instance. The success and failure callbacks repost the parent's
 * handling onto the Handler's thread, and rebind swaps the Context and repeats init_.
 */
package es.telsania.rbxicon.services.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import es.telsania.rbxicon.model.entities.CommandError;
import es.telsania.rbxicon.services.communication.Communication_;

import org.json.JSONObject;

public final class MyReceiptsOperativeFractionateGetTermsCommand_
    extends MyReceiptsOperativeFractionateGetTermsCommand
{

    /**
     * new Handler() binds to the Looper of the thread that constructs the command, so callbacks
     * run there, and that thread needs a Looper.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private MyReceiptsOperativeFractionateGetTermsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_)communication).afterSetContentView_();
        }
    }

    /**
     * Casts the context to Activity, so it throws ClassCastException when the command was bound to
     * a non-Activity Context.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if ((context_ instanceof Activity)) {
            Activity activity_ = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        error_network_message = resources_.getString(es.telsania.rbxicon.R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static MyReceiptsOperativeFractionateGetTermsCommand_ getInstance_(Context context) {
        return new MyReceiptsOperativeFractionateGetTermsCommand_(context);
    }

    /**
     * Re-running init_ rereads the string resource and fetches Communication_ for the new context.
     * The Handler stays bound to its original thread.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MyReceiptsOperativeFractionateGetTermsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("MyReceiptsOperativeFractionateGetTermsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError commandError) {
        // Failure handling is deferred to the Handler's thread. A RuntimeException there is logged
        // and not rethrown.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MyReceiptsOperativeFractionateGetTermsCommand_.super.responseFailure(commandError);
                } catch (RuntimeException e) {
                    Log.e("MyReceiptsOperativeFractionateGetTermsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
