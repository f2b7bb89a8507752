/*
 * Ties ReceiptsSearchCommand to an Android Context and delivers its server callbacks on the thread
 * that built it. Each getInstance_ call returns a fresh instance whose init_ reads the network
 * error string from resources and obtains communication from Communication_.getInstance_; rebind
 * repeats that for a new context. The two overridden callbacks only post a Runnable to handler_,
 * so the inherited handling runs later, and a RuntimeException from it is logged instead of
 * propagating.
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

public final class ReceiptsSearchCommand_
    extends ReceiptsSearchCommand
{

    /**
     * Created with the constructing thread's Looper, so building an instance on a thread without a
     * Looper throws. Every posted callback runs on that thread.
     */
    private Handler handler_ = new Handler();
    private Context context_;

    private ReceiptsSearchCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Casts without checking, so calling this with a non-Activity context throws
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

    public static ReceiptsSearchCommand_ getInstance_(Context context) {
        return new ReceiptsSearchCommand_(context);
    }

    /**
     * Replaces the context and reruns init_; handler_ keeps delivering to the thread that built
     * the instance.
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
                    es.telsania.rbxicon.services.commands.ReceiptsSearchCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("ReceiptsSearchCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    es.telsania.rbxicon.services.commands.ReceiptsSearchCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("ReceiptsSearchCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
