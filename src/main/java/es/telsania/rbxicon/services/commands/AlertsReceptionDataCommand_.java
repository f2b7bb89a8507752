/*
 * Runs its parent command against a given Android Context. init_, called by both the constructor
 * and rebind, loads the network error message from resources and takes the Communication_ object
 * for that Context. Failure and success responses are re-posted through a Handler so the parent's
 * handlers execute on the creating thread, and getInstance_ never reuses an instance.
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

public final class AlertsReceptionDataCommand_ extends AlertsReceptionDataCommand {
  
  
  /**
   * Replaced by rebind; findViewById and afterSetContentView_ read it at call time.
   */
  private Context context_;
  
  private Handler handler_ = new Handler();
  
  private AlertsReceptionDataCommand_(Context context) {
    context_ = context;
    init_();
  }

  public void afterSetContentView_() {
    if (context_ instanceof Activity) {
      ((Communication_) communication).afterSetContentView_();
    }
  }

  /**
   * Requires an Activity Context, since the cast throws ClassCastException for any other kind.
   */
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

  public static AlertsReceptionDataCommand_ getInstance_(Context context) {
    return new AlertsReceptionDataCommand_(context);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public void responseFailure(final CommandError error) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertsReceptionDataCommand_.super.responseFailure(error);
        } catch (RuntimeException e) {
          Log.e("AlertsReceptionDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }

  public void internalResponseSuccess(final JSONObject json) {
    // Deferred to the Handler's thread; a RuntimeException from the parent is logged and not
    // rethrown.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertsReceptionDataCommand_.super.internalResponseSuccess(json);
        } catch (RuntimeException e) {
          Log.e("AlertsReceptionDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }
}
