/*
 * Binds its parent command to an Android Context. The constructor and rebind both load the network
 * error text from resources and fetch the Communication_ instance for that Context. Both response
 * callbacks are re-posted to the thread that built the object, and getInstance_ returns a new
 * object on every call.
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

public final class AlertsModifyReceptionDataCommand_ extends AlertsModifyReceptionDataCommand {
  
  
  private Context context_;
  
  /**
   * new Handler() takes the constructing thread's Looper, so this object must be built on a thread
   * that has one; rebind keeps this same Handler.
   */
  private Handler handler_ = new Handler();
  
  private AlertsModifyReceptionDataCommand_(Context context) {
    context_ = context;
    init_();
  }

  public void afterSetContentView_() {
    if (context_ instanceof Activity) {
      ((Communication_) communication).afterSetContentView_();
    }
  }

  /**
   * Works only while context_ is an Activity; any other Context makes the cast throw
   * ClassCastException.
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

  public static AlertsModifyReceptionDataCommand_ getInstance_(Context context) {
    return new AlertsModifyReceptionDataCommand_(context);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public void internalResponseSuccess(final JSONObject json) {
    // The parent's success handling runs later on the Handler's thread; a RuntimeException there
    // is logged and dropped, never reaching the caller.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertsModifyReceptionDataCommand_.super.internalResponseSuccess(json);
        } catch (RuntimeException e) {
          Log.e("AlertsModifyReceptionDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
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
          AlertsModifyReceptionDataCommand_.super.responseFailure(error);
        } catch (RuntimeException e) {
          Log.e("AlertsModifyReceptionDataCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }
}
