/*
 * Supplies the one shared RefreshHelper. getInstance_ builds it on the first call from the
 * application context, so all callers read and write the same screen set. A Context given later is
 * not used.
 */
package es.telsania.rbxicon.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class RefreshHelper_
    extends RefreshHelper
{

    private Context context_;
    private static RefreshHelper_ instance_;

    private RefreshHelper_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity))
        {
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    public static RefreshHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new RefreshHelper_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
