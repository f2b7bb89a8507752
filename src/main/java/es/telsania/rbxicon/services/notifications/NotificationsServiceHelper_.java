/*
 * Keeps one lazily created helper for the whole process and sets its command to the shared
 * AlertsNotReadedCommand_ instance from the constructor, so afterSetContentView_ can forward to
 * that command on any instance it returns.
 */
package es.telsania.rbxicon.services.notifications;

import android.content.Context;

import es.telsania.rbxicon.services.commands.AlertsNotReadedCommand_;

/**
 * Generated subclass that holds the single application-wide NotificationsServiceHelper.
 */
public final class NotificationsServiceHelper_
    extends NotificationsServiceHelper
{

    private Context context_;
    private static NotificationsServiceHelper_ instance_;

    private NotificationsServiceHelper_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The Application class scoped singleton.
     */
    public static NotificationsServiceHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Later calls ignore their context; the application context is stored so the instance,
            // kept in a static field, holds no Activity.
            instance_ = new NotificationsServiceHelper_(context.getApplicationContext());
        }
        return instance_;
    }

    private void init_() {
        command = AlertsNotReadedCommand_.getInstance_(context_);
    }

    public void afterSetContentView_() {
        ((AlertsNotReadedCommand_) command).afterSetContentView_();
    }

}
