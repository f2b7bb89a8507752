/*
 * Subclass of ChangeLanguageCommand that loads the network error message and the Communication_
 * instance in init_, both on construction and on rebind. Its two callback overrides post the
 * superclass handling to handler_. As a result, newLanguage is set on the thread that created the
 * command, and only after the posted Runnable has run.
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

public final class ChangeLanguageCommand_
extends ChangeLanguageCommand {
    private Context context_;
    /**
     * Created during construction, so it uses the Looper of the constructing thread.
     */
    private Handler handler_ = new Handler();

    private ChangeLanguageCommand_(Context context) {
        this.context_ = context;
        this.init_();
    }

    /**
     * Passes the call on to Communication_ only for an Activity context.
     */
    public void afterSetContentView_() {
        if (this.context_ instanceof Activity) {
            ((Communication_) this.communication).afterSetContentView_();
        }
    }

    /**
     * Casts context_ to Activity, so calling this with a non-Activity context throws.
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
        this.error_network_message = resources.getString(R.string.error_network_message);
        this.communication = Communication_.getInstance_(this.context_);
    }

    public static ChangeLanguageCommand_ getInstance_(Context context) {
        return new ChangeLanguageCommand_(context);
    }

    /**
     * Rebinding reloads the resources and the Communication_ instance from the new context.
     */
    public void rebind(Context context) {
        this.context_ = context;
        this.init_();
    }

    @Override
    public void internalResponseSuccess(final JSONObject json) {
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                // A RuntimeException is caught and logged here, so it does not escape into the
                // Handler's Looper.
                try {
                    ChangeLanguageCommand_.super.internalResponseSuccess(json);
                }
                catch (RuntimeException e) {
                    Log.e("ChangeLanguageCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void responseFailure(final CommandError commandError) {
        // Failures take the same posted route as successes.
        this.handler_.post(new Runnable(){

            @Override
            public void run() {
                try {
                    ChangeLanguageCommand_.super.responseFailure(commandError);
                }
                catch (RuntimeException e) {
                    Log.e("ChangeLanguageCommand_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
