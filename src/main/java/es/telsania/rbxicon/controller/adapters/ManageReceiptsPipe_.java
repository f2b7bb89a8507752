/*
 * Subclass that hands out the single shared ManageReceiptsPipe. getInstance_ creates the instance
 * on the first call and returns that same object for every later context. afterSetContentView_,
 * rebind and init_ have no lasting effect.
 */
package es.telsania.rbxicon.controller.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ManageReceiptsPipe_
        extends ManageReceiptsPipe {
    private static ManageReceiptsPipe_ instance_;
    private Context context_;

    private ManageReceiptsPipe_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return;
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    public void rebind(Context context) {
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity) this.context_);
        }
    }

    public static ManageReceiptsPipe_
            getInstance_(Context context) {
        if (instance_ == null) {
            // The application context is stored rather than the caller's, so the shared instance
            // is not tied to whichever component asked first.
            instance_ = new ManageReceiptsPipe_(context.getApplicationContext());
        }
        return instance_;
    }

}
