/*
 * Builds a MainIssuersFilteredResultsCommand from an Android Context. init_ reads the network
 * error message and fetches the communication object, and rebind repeats init_ after changing the
 * context. The success and failure callbacks post the parent's handling to a Handler, so the
 * filtered results reach the bag later on the looper of the thread that created the command. A
 * RuntimeException thrown inside a posted runnable is logged under this class's tag.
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

public final class MainIssuersFilteredResultsCommand_
    extends MainIssuersFilteredResultsCommand
{

    private Context context_;
    /**
     * The Handler is created once per instance and tied to the constructing thread's looper. It is
     * not replaced on rebind.
     */
    private Handler handler_ = new Handler();

    private MainIssuersFilteredResultsCommand_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((Communication_) communication).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    /**
     * init_ runs both at construction and on rebind, each time against the current context.
     */
    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        error_network_message = context_.getResources().getString(R.string.error_network_message);
        communication = Communication_.getInstance_(context_);
    }

    public static MainIssuersFilteredResultsCommand_ getInstance_(Context context) {
        return new MainIssuersFilteredResultsCommand_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MainIssuersFilteredResultsCommand_.super.internalResponseSuccess(json);
                } catch (RuntimeException e) {
                    // The exception is logged, not rethrown, so it does not escape the looper
                    // thread.
                    Log.e("MainIssuersFilteredResultsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void responseFailure(final CommandError error) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MainIssuersFilteredResultsCommand_.super.responseFailure(error);
                } catch (RuntimeException e) {
                    Log.e("MainIssuersFilteredResultsCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
