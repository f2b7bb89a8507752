/*
 * Provides one lazily created UserEntity per process, bound to the application context; the
 * remaining methods carry no logic beyond findViewById.
 */
package es.telsania.rbxicon.model.entities;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class UserEntity_ extends UserEntity {
  private Context context_;
  private static UserEntity_ instance_;

  private UserEntity_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * The Application class scoped singleton.
   */
  public static UserEntity_ getInstance_(Context context) {
    // The first call creates the instance, and later calls return it and ignore their context
    // argument.
    if (instance_ == null) {
      // Stores the application context rather than the caller's context, so the instance does not
      // keep a screen's context.
      instance_ = new UserEntity_(context.getApplicationContext());
    }
    return instance_;
  }

  private void init_() {
    if (context_ instanceof Activity) {
    }
  }

  public void rebind(Context context) {
  }

  public View findViewById(int id) {
    return ((Activity) context_).findViewById(id);
  }

  public void afterSetContentView_() {
    if (context_ instanceof Activity) {
    } else {
    }
  }
}
