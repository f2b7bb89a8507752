/*
 * Singleton subclass of MenuManager: getInstance_ builds one instance on the first call, bound to
 * the application context, so the cached menu fragments are shared by all callers.
 */
package es.telsania.rbxicon.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class MenuManager_
    extends MenuManager
{

    private Context context_;
    private static MenuManager_ instance_;

    private MenuManager_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return ;
        } else {
            return ;
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = ((Activity) this.context_);
        }
    }

    /**
     * Contexts passed after the first call are ignored, and rebind does nothing.
     */
    public static MenuManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new MenuManager_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
