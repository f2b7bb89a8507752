/*
 * Subclass of CategoriesSearchListCommand that loads its string resource and Communication_
 * instance and reroutes the response callbacks onto handler_. getInstance_ creates an instance and
 * rebind re-points an existing one; both end in init_, so the resources match the current
 * context_. Each callback runs the superclass handling inside a posted Runnable and logs any
 * RuntimeException instead of rethrowing it.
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

public final class CategoriesSearchListCommand_
extends CategoriesSearchListCommand {
    private Context context_;
    /**
     * Tied to the Looper of the thread that constructs the command.
     */
    private Handler handler_ = new Handler();

    private CategoriesSearchListCommand_(Context context) {
        this.context_ = context;
        this.init_();
    }

    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) this.communication).afterSetContentView_();
        }
    }

    /**
     * Only valid for an Activity context; other contexts fail the cast.
     */
    public View findViewById(int id) {
        Activity activity = (Activity)this.context_;
        return activity.findViewById(id);
    }

    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity activity = (Activity)this.context_;
        }
        Resources resources = this.context_.getResources();
        // Only the network error message is loaded, because this command reads no other string
        // resource.
        this.error_network_message = resources.getString(R.string.error_network_message);
        this.communication = Communication_.getInstance_(this.context_);
    }

    public static CategoriesSearchListCommand_ getInstance_(Context context) {
        return new CategoriesSearchListCommand_(context);
    }

    public void rebind(Context context) {
        this.context_ = context;
        this.init_();
    }

    @Override
    public void responseFailure(final CommandError commandError) {
        // Errors are delivered on handler_'s thread, not on the caller's thread.
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                try {
                    CategoriesSearchListCommand_.super.responseFailure(commandError);
                }
                catch (RuntimeException e) {
                    Log.e("CategoriesSearchListCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        // The success path is deferred the same way, so the ready flag in outData is set only
        // after this Runnable runs.
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                try {
                    CategoriesSearchListCommand_.super.internalResponseSuccess(json);
                }
                catch (RuntimeException e) {
                    Log.e("CategoriesSearchListCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
