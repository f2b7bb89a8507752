/*
 * Subclass that binds the card-list command to an Android Context. init_ fills card_available and
 * the network error text from resources and takes the shared Communication_ instance. The success
 * and failure callbacks are reposted to the Handler's thread, so the parent's parsing runs there.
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

public final class MyReceiptsOperativeFractionateGetCardsCommand_
    extends MyReceiptsOperativeFractionateGetCardsCommand
{

    /**
     * new Handler() binds to the Looper of the constructing thread, so every reposted callback
     * runs on that thread, which must have a Looper.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private MyReceiptsOperativeFractionateGetCardsCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Forwards to Communication_ only when the context is an Activity, and any other Context makes
     * this a no-op.
     */
    public void afterSetContentView_() {
        if ((context_ instanceof Activity)) {
            ((Communication_)communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if ((context_ instanceof Activity)) {
            Activity activity_ = ((Activity) context_);
        }
        Resources resources_ = context_.getResources();
        // card_available must be loaded before a response is parsed, since responseSuccess stamps
        // it on each card. A rebind refreshes it from the new context's resources.
        card_available = resources_.getString(es.telsania.rbxicon.R.string.card_available);
        error_network_message = resources_.getString(es.telsania.rbxicon.R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static MyReceiptsOperativeFractionateGetCardsCommand_ getInstance_(Context context) {
        return new MyReceiptsOperativeFractionateGetCardsCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        // The response is handled later on the Handler's thread, not the caller's. A
        // RuntimeException there is logged under the class tag and dropped.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MyReceiptsOperativeFractionateGetCardsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("MyReceiptsOperativeFractionateGetCardsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError commandError) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MyReceiptsOperativeFractionateGetCardsCommand_.super.responseFailure(commandError);
                } catch (RuntimeException e) {
                    Log.e("MyReceiptsOperativeFractionateGetCardsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
