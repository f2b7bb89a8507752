/*
 * Wraps the mark-as-read command for a specific Context and defers its results through a Handler.
 * The constructor and rebind store the context, then use it to get the network error string and a
 * Communication_. The failure and success overrides post the inherited handling as Runnables, so
 * it runs asynchronously on the thread that created the object. With a private constructor,
 * callers go through getInstance_.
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

public final class AlertsInboxMarkAsReadCommand_ extends AlertsInboxMarkAsReadCommand {
  private Context context_;
  /**
   * The Handler uses the creating thread's Looper. Construction throws on a thread without one.
   */
  private Handler handler_ = new Handler();

  private AlertsInboxMarkAsReadCommand_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Skips the forward for contexts that are not Activities. The cast holds because init_ assigned
   * a Communication_.
   */
  public void afterSetContentView_() {
    if (context_ instanceof Activity) {
      ((Communication_) communication).afterSetContentView_();
    }
  }

  /**
   * Any context other than an Activity makes this cast throw ClassCastException.
   */
  public View findViewById(int id) {
    Activity activity_ = (Activity) context_;
    return activity_.findViewById(id);
  }

  /**
   * Both fields derive from context_, so this must follow the assignment, as it does in the
   * constructor and rebind.
   */
  private void init_() {
    if (context_ instanceof Activity) {
      Activity context_ = (Activity) this.context_;
    }
    error_network_message = context_.getResources().getString(R.string.error_network_message);
    communication = Communication_.getInstance_(context_);
  }

  public static AlertsInboxMarkAsReadCommand_ getInstance_(Context context) {
    return new AlertsInboxMarkAsReadCommand_(context);
  }

  /**
   * Switches context and reloads the error text and communication for it.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void responseFailure(final CommandError error) {
    // Queues the parent's failure handling on the Handler and returns right away.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertsInboxMarkAsReadCommand_.super.responseFailure(error);
        } catch (RuntimeException e) {
          // A runtime exception from the parent is logged here instead of propagating out of run()
          // on the looper thread.
          Log.e("AlertsInboxMarkAsReadCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }

  @Override
  public void internalResponseSuccess(final JSONObject output) {
    // Success is deferred identically, so both callbacks reach the parent on the Handler's thread.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertsInboxMarkAsReadCommand_.super.internalResponseSuccess(output);
        } catch (RuntimeException e) {
          Log.e("AlertsInboxMarkAsReadCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }
}
