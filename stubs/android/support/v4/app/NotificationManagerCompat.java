package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the support library's NotificationManagerCompat, under the names the app's code
 * uses. It posts through NotificationManager.
 */
public class NotificationManagerCompat {
    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    /** Whether notifications are enabled. */
    public boolean a() {
        // Below N this always gives true in this stub; the support library checks app ops from
        // KitKat on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager.areNotificationsEnabled();
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
