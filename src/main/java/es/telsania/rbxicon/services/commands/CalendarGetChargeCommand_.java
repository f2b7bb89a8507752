/*
 * Gives its parent command an Android Context to work with. The constructor and rebind each call
 * init_, which fills in the network error text and the Communication_ for that Context. Both
 * response callbacks go through a Handler, so the parent's code runs on the thread that created
 * the object and any RuntimeException is logged there. getInstance_ always constructs a new
 * object.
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

public final class CalendarGetChargeCommand_ extends CalendarGetChargeCommand {
  
  
  private Context context_;
  
  /**
   * Bound to the creating thread's Looper, which must exist; rebind swaps the Context but not this
   * Handler.
   */
  private Handler handler_ = new Handler();
  
  private CalendarGetChargeCommand_(Context context) {
    context_ = context;
    init_();
  }

  public void afterSetContentView_() {
    if (context_ instanceof Activity) {
      ((Communication_) communication).afterSetContentView_();
    }
  }

  /**
   * Valid only while context_ is an Activity; otherwise the cast throws ClassCastException.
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

  public static CalendarGetChargeCommand_ getInstance_(Context context) {
    return new CalendarGetChargeCommand_(context);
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
          CalendarGetChargeCommand_.super.internalResponseSuccess(json);
        } catch (RuntimeException e) {
          Log.e("CalendarGetChargeCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }

  public void responseFailure(final CommandError error) {
    // Failure handling is deferred to the Handler's thread; a RuntimeException from the parent is
    // logged and not passed on.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          CalendarGetChargeCommand_.super.responseFailure(error);
        } catch (RuntimeException e) {
          Log.e("CalendarGetChargeCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }
}
