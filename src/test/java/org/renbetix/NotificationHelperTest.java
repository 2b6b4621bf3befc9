/*
 * Launches SdkActivity over a saved noti config and checks what NotificationHelper posts. The
 * @Before stores the config with time slot one at the current minute, so the launch itself posts
 * the time notice. posted() and text() read the newest notification under id 1 through its custom
 * view. The tests drive the coin timer with coinStartMillis and the looper clock, and the unlock
 * notices with ACTION_USER_PRESENT and the install time. They count the dadian log lines each
 * notice writes.
 */
package org.renbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.go.funny.rapidgs.crazy.driller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import testsupport.Loop;
import unity.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    /**
     * One minute in milliseconds.
     */
    private static final long MINUTE = 60 * 1000;
    private Application app;
    private ActivityController<SdkActivity> controller;

    /** Stores the noti config as an earlier run left it, with the time slot at the current minute. */
    @Before
    public void launchWithNotiConfig() throws InterruptedException {
        // Keeps the minute from turning between this line and the launch's first tick.
        while (System.currentTimeMillis() % MINUTE > 55_000) {
            // From second 55 on, this waits in 200 ms steps for the next minute; at hh:mm:57 that
            // is about 3 seconds.
            Thread.sleep(200);
        }
        app = RuntimeEnvironment.getApplication();
        // Uses the same HH:mm pattern as slot one; slot two, 99:99, is no time this pattern can
        // produce.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String noti = "{\"time\":{\"one\":\"" + now + "\",\"two\":\"99:99\",\"title\":\"Time title\",\"content\":\"Time text\"},"
                + "\"coin\":{\"leaveGameMinute\":\"5,30\",\"title\":\"Coin title\",\"content\":\"Coin text\"},"
                + "\"unlock\":{\"firstNotiMinute\":30,\"intervalMinute\":60,\"title\":\"Unlock title\",\"content\":\"Unlock text\"}}";
        // commit() writes synchronously, so the launch on the next line reads this config.
        app.getSharedPreferences("xxx", 0).edit().putString("noti", noti).commit();
        controller = Robolectric.buildActivity(SdkActivity.class).setup();
    }

    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notice here goes to id 1, so a later post replaces the earlier one and this
        // returns the newest.
        return shadowOf(manager).getNotification(1);
    }

    private String text(Notification notification, int id) {
        // The notices carry a custom RemoteViews layout, and applying it builds real views to read
        // the text from.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void timeSlotAndCoinThresholdPostNotifications() {
        Notification time = posted();
        assertEquals("Time title", text(time, R.id.tvTitle));
        assertEquals("Time text", text(time, R.id.tvContent));

        controller.pause();
        // Pausing stamps the time the game was left, and resuming clears it to 0.
        assertTrue(NotificationHelper.coinStartMillis > 0);
        controller.resume();
        assertEquals(0, NotificationHelper.coinStartMillis);

        // Left the game 6 minutes ago: past the first threshold (5), not the second (30).
        NotificationHelper.coinStartMillis = System.currentTimeMillis() - 6 * MINUTE;
        // Advances the paused looper's clock by 10 seconds, running whatever timer falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Coin title", text(posted(), R.id.tvTitle));
        assertEquals("Coin text", text(posted(), R.id.tvContent));

        // Ten more seconds must not post either notice again, so each push line appears only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, Loop.count("dadian", "action=push_coin "));
        assertEquals(1, Loop.count("dadian", "action=push_time "));
    }

    private void unlock() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlockNoticesFollowFirstAndIntervalMinutes() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - 10 * MINUTE;
        // Installed 10 minutes ago, short of firstNotiMinute 30, so no unlock notice is posted.
        unlock();
        assertEquals(0, Loop.count("dadian", "action=push_unlock "));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - 31 * MINUTE;
        // 31 minutes passes 30, so this unlock posts the notice.
        unlock();
        assertEquals(1, Loop.count("dadian", "action=push_unlock "));
        assertEquals("Unlock title", text(posted(), R.id.tvTitle));

        // A second unlock right away falls within intervalMinute 60 and posts nothing.
        unlock();
        assertEquals(1, Loop.count("dadian", "action=push_unlock "));

        // Back-dating the stored last send to 61 minutes ago, past the 60-minute interval, lets
        // the next unlock post again.
        app.getSharedPreferences("send", 0).edit()
                .putLong("preUnlockSend", System.currentTimeMillis() - 61 * MINUTE).commit();
        unlock();
        assertEquals(2, Loop.count("dadian", "action=push_unlock "));
    }

    @Test
    public void tapOpensClickActivityWithTheType() throws Exception {
        posted().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), opened.getComponent().getClassName());
        Bundle data = opened.getBundleExtra("data");
        assertEquals(NotificationHelper.typeTime, data.getString("type"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
