/*
 * Ties its parent command to an Android Context. The constructor and rebind run init_, which reads
 * the network error string and looks up the Communication_ for that Context. Success and failure
 * responses are handed to a Handler so they run on the thread that created the instance, and each
 * getInstance_ call builds a separate instance.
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

public final class AlertsNotReadedCommand_ extends AlertsNotReadedCommand {
  
  
  private Context context_;
  
  /**
   * Bound at construction to the current thread's Looper, which must exist; rebind does not
   * replace it.
   */
  private Handler handler_ = new Handler();
  
  private AlertsNotReadedCommand_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Forwards only when the Context is an Activity; otherwise it does nothing.
   */
  public void afterSetContentView_() {
    if (context_ instanceof Activity) {
      ((Communication_) communication).afterSetContentView_();
    }
  }

  public View findViewById(int id) {
    Activity activity_ = ((Activity) context_);
    return activity_.findViewById(id);
  }

  private void init_() {
    if (context_ instanceof Activity) {
      Activity activity_ = ((Activity) context_);
    }
    error_network_message = context_.getResources().getString(R.string.error_network_message);
    communication = Communication_.getInstance_(context_);
  }

  public static AlertsNotReadedCommand_ getInstance_(Context context) {
    return new AlertsNotReadedCommand_(context);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public void internalResponseSuccess(final JSONObject json) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertsNotReadedCommand_.super.internalResponseSuccess(json);
        } catch (RuntimeException e) {
          Log.e("AlertsNotReadedCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }

  public void responseFailure(final CommandError error) {
    // Failure handling is deferred to the Handler's thread; runtime exceptions from it are logged
    // under this class's tag and swallowed.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertsNotReadedCommand_.super.responseFailure(error);
        } catch (RuntimeException e) {
          Log.e("AlertsNotReadedCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }
}
