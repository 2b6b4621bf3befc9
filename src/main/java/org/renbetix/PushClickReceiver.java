/*
 * Handles taps on the notification: it logs a click event with NotificationHelper.pushType and
 * opens AppConfig.clickActivity, passing that type as "type" inside a bundle extra named "data".
 */
package org.renbetix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventLogger.logEvent("push_" + NotificationHelper.pushType + "_click");

        Intent toIntent=new Intent(context, AppConfig.clickActivity);
        Bundle bundle=new Bundle();
        bundle.putString("type",NotificationHelper.pushType);
        toIntent.putExtra("data",bundle);
        // A receiver's context is not an Activity, so starting an activity from it requires a new
        // task.
        toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toIntent);
    }
}
