/*
 * Attaches its parent command to an Android Context. init_, run from the constructor and from
 * rebind, reads the network error message and obtains the Communication_ for that Context. Success
 * and failure results are posted to a Handler and so run on the thread that built the object, with
 * runtime exceptions logged instead of thrown. Every getInstance_ call yields a fresh object.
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

public final class CalendarAddChargeCommand_ extends CalendarAddChargeCommand {
  
  
  private Context context_;
  
  /**
   * Takes the constructing thread's Looper, which must exist; rebind leaves it in place.
   */
  private Handler handler_ = new Handler();
  
  private CalendarAddChargeCommand_(Context context) {
    context_ = context;
    init_();
  }

  public void afterSetContentView_() {
    // Only an Activity Context forwards the call; otherwise nothing happens.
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

  public static CalendarAddChargeCommand_ getInstance_(Context context) {
    return new CalendarAddChargeCommand_(context);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public void internalResponseSuccess(final JSONObject json) {
    // The parent's success handling runs later on the Handler's thread; a RuntimeException there
    // ends in the log, not at the caller.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          CalendarAddChargeCommand_.super.internalResponseSuccess(json);
        } catch (RuntimeException e) {
          Log.e("CalendarAddChargeCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }

  public void responseFailure(final CommandError error) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          CalendarAddChargeCommand_.super.responseFailure(error);
        } catch (RuntimeException e) {
          Log.e("CalendarAddChargeCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }
}
