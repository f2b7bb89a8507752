/*
 * Pairs IssuersBillsFilteredResultsCommand with a Context and a Handler. The private constructor,
 * reached through getInstance_, runs init_ to load the network error message and a Communication_
 * for the context, and rebind repeats this for a new context. Failure and success are both posted
 * to the Handler, so the filtered results reach the bag on the creating thread after the caller
 * has returned.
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

public final class IssuersBillsFilteredResultsCommand_
    extends IssuersBillsFilteredResultsCommand
{

    private Context context_;
    /**
     * Takes the Looper of the thread that builds the command; that thread must have one.
     */
    private Handler handler_ = new Handler();

    private IssuersBillsFilteredResultsCommand_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Nothing happens unless the context is an Activity.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    /**
     * Throws ClassCastException for a context that is not an Activity.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        error_network_message = resources_.getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static IssuersBillsFilteredResultsCommand_ getInstance_(Context context) {
        return new IssuersBillsFilteredResultsCommand_(context);
    }

    /**
     * The new context is stored and init_ reruns; the Handler is not recreated.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Posts the inherited failure handling; a RuntimeException thrown there is logged under this
     * class name.
     */
    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersBillsFilteredResultsCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("IssuersBillsFilteredResultsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Success handling is posted in the same way.
     */
    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    IssuersBillsFilteredResultsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    Log.e("IssuersBillsFilteredResultsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
