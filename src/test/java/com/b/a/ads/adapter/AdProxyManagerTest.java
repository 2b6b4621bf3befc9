/*
 * Feeds one error per network and code into an AdProxyManager, each against its own
 * RecordingProxy. It checks which retry each one gets: a direct load after 10 seconds, a
 * scheduleLoad of 60000 ms, or none.
 */
package com.b.a.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.splash.ActivityUtils;
import com.ads.mediation.MediationConfig.AdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class AdProxyManagerTest {

    /** Records the retries that the manager asks of it. */
    static class RecordingProxy extends BaseAdProxy {
        int loads;
        List<Integer> scheduledLoads = new ArrayList<>();

        RecordingProxy(Activity activity, AdProxyManager manager, int index) {
            super(activity, manager, "placement", index);
        }

        /**
         * Records the delay instead of loading, so the 60 s retries can be checked without waiting
         * for them.
         */
        @Override
        public void scheduleLoad(int delay) {
            scheduledLoads.add(delay);
        }

        /**
         * Counted directly, so a network retry shows up as a load rather than as a scheduled one.
         */
        @Override
        public void load() {
            loads++;
        }

        @Override
        protected void attachListener() {
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void show() {
        }

        @Override
        protected boolean needsReload() {
            return false;
        }
    }

    @Test
    public void errorCodesPickNetworkRetryOtherRetryOrNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.init(activity);
        AdProxyManager manager = new AdProxyManager(activity, true) {
        };
        // Facebook codes go through FacebookAdsSetup.mapErrorCode; the UNITY row expects no retry
        // even though AdError2 gives OTHER_ERROR for it.
        Object[][] cases = {
            // platform, error code, network retry (load after 10 s), other retry (load after 60 s)
            {AdPlatform.FACEBOOK, 1000, 1, 0},
            {AdPlatform.FACEBOOK, 1001, 0, 0},
            {AdPlatform.FACEBOOK, 2001, 0, 1},
            {AdPlatform.ADMOB, 2, 1, 0},
            {AdPlatform.ADMOB, 3, 0, 0},
            {AdPlatform.ADMOB, 0, 0, 1},
            {AdPlatform.UNITY, 1000, 0, 0},
        };
        for (int i = 0; i < cases.length; i++) {
            // Each proxy is added just before its error, so index i in the call names proxy i.
            manager.proxies.add(new RecordingProxy(activity, manager, i));
            manager.onAdError((AdPlatform) cases[i][0], "id", (Integer) cases[i][1], i);
        }

        // Ten seconds of looper time run the delayed network retries; the 60 s ones are only
        // recorded and never run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Gives the retry for AdMob code 2 up to 3 s more to land.
        Loop.until(() -> ((RecordingProxy) manager.proxies.get(3)).loads == 1, 3000);
        for (int i = 0; i < cases.length; i++) {
            RecordingProxy proxy = (RecordingProxy) manager.proxies.get(i);
            String which = cases[i][0] + " " + cases[i][1];
            assertEquals(which, cases[i][2], proxy.loads);
            // Other-error rows must hold exactly one 60000 delay, and every other row an empty
            // list.
            assertEquals(which, (Integer) cases[i][3] == 1 ? List.of(60000) : List.of(), proxy.scheduledLoads);
        }
    }
}
