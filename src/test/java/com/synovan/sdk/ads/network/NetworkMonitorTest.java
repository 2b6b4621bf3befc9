/*
 * Checks that connectivity broadcasts stop and restart the ThreadManager queue, and that
 * NetworkUtil.getNetworkType follows the connected type. network() rewrites the shadow
 * ConnectivityManager's entry for one type. broadcast() sends CONNECTIVITY_ACTION and drains the
 * main looper, so the receiver from NetworkMonitor.register runs before the next assertion. The
 * types expected here are 2 for connected mobile, 0 with mobile missing or down, and 1 for
 * connected wifi.
 */
package com.synovan.sdk.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.splash.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;

import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    private Activity activity;

    /**
     * Sets the entry for one network type only. The detailed state is CONNECTED only for
     * State.CONNECTED and DISCONNECTED for every other state, and the info is always marked
     * available.
     */
    private void network(int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(manager).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
    }

    private void broadcast() {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric's paused main looper holds the receiver's delivery until this idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastsStopAndRestartTheQueueAndNetworkTypesAreTold() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(activity);
        NetworkMonitor.register(activity);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertEquals(2, NetworkUtil.getNetworkType(activity));
        ThreadManager threads = ThreadManager.getInstance();

        // Without a mobile radio there is no mobile NetworkInfo at all.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(0, NetworkUtil.getNetworkType(activity));
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        assertEquals(0, NetworkUtil.getNetworkType(activity));
        // This is sent while no type is connected, so the queue stops.
        broadcast();

        // The stopped worker hands on the task it was waiting for, then leaves; the next one waits.
        AtomicInteger ran = new AtomicInteger();
        threads.postDelayed(ran::incrementAndGet, 0);
        threads.postDelayed(ran::incrementAndGet, 0);
        assertTrue(Loop.until(() -> ran.get() == 1, 2000));
        // Another 700 ms of real time, with the main looper still drained, must not run the second
        // task.
        Loop.sleep(700);
        assertEquals(1, ran.get());

        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertEquals(1, NetworkUtil.getNetworkType(activity));
        // With wifi connected, the broadcast restarts the queue and the waiting task runs.
        broadcast();
        assertTrue(Loop.until(() -> ran.get() == 2, 2000));
    }

    @Test
    public void connectedBroadcastsInARowLeaveTheMainLooperFree() throws InterruptedException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(activity);
        NetworkMonitor.register(activity);
        ThreadManager threads = ThreadManager.getInstance();
        AtomicInteger ran = new AtomicInteger();
        threads.postDelayed(ran::incrementAndGet, 0);
        // Proves the queue runs before the broadcasts, so the final check is about them alone.
        assertTrue(Loop.until(() -> ran.get() == 1, 2000));

        broadcast();
        broadcast();
        // Nothing reaches the main thread unasked: a worker there would block it in take().
        Thread.sleep(500);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        threads.postDelayed(ran::incrementAndGet, 0);
        assertTrue(Loop.until(() -> ran.get() == 2, 2000));
    }
}
