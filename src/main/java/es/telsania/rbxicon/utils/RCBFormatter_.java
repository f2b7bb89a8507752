/*
 * Holds one process-wide formatter instance. getInstance_ creates it on the first call from the
 * application context and returns that same object later. Contexts passed on later calls are not
 * used. findViewById casts the stored context to an Activity.
 */
package es.telsania.rbxicon.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class RCBFormatter_
    extends RCBFormatter
{

    private Context context_;
    private static RCBFormatter_ instance_;

    private RCBFormatter_(Context context) {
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

    public static RCBFormatter_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new RCBFormatter_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
