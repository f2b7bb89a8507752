/*
 * Connects its parent command to an Android Context. Creation and rebind both go through init_,
 * which sets the network error text from resources and the Communication_ object for that Context.
 * Both response callbacks are queued on a Handler, so the parent's code runs on the thread that
 * made the instance rather than on the caller's. getInstance_ makes a new instance each time.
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

public final class AvoidRefundReceiptAskConfirmationCommand_ extends AvoidRefundReceiptAskConfirmationCommand {
  
  
  private Context context_;
  
  /**
   * new Handler() uses the creating thread's Looper, so construction needs a thread that has one;
   * this Handler survives rebind.
   */
  private Handler handler_ = new Handler();
  
  private AvoidRefundReceiptAskConfirmationCommand_(Context context) {
    context_ = context;
    init_();
  }

  public void afterSetContentView_() {
    if (context_ instanceof Activity) {
      ((Communication_) communication).afterSetContentView_();
    }
  }

  /**
   * The Context must be an Activity here, or the cast throws ClassCastException.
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

  public static AvoidRefundReceiptAskConfirmationCommand_ getInstance_(Context context) {
    return new AvoidRefundReceiptAskConfirmationCommand_(context);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  public void responseFailure(final CommandError error) {
    // Posting delays the parent's failure handling to the Handler's thread; any RuntimeException
    // it throws is logged and swallowed.
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AvoidRefundReceiptAskConfirmationCommand_.super.responseFailure(error);
        } catch (RuntimeException e) {
          Log.e("AvoidRefundReceiptAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }

  public void internalResponseSuccess(final JSONObject json) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        try {
          AvoidRefundReceiptAskConfirmationCommand_.super.internalResponseSuccess(json);
        } catch (RuntimeException e) {
          Log.e("AvoidRefundReceiptAskConfirmationCommand_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    }
    );
  }
}
