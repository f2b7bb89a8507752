/*
 * Singleton subclass of CalendarService: getInstance_ creates one instance on the first call,
 * bound to that context's application context, and returns it afterwards, so every caller shares
 * the same receipt cache.
 */
package es.telsania.rbxicon.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class CalendarService_
    extends CalendarService
{

    private Context context_;
    private static CalendarService_ instance_;

    private CalendarService_(Context context) {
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
     * Contexts passed after the first call are ignored, and rebind does nothing, so the instance
     * keeps the first application context.
     */
    public static CalendarService_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new CalendarService_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
