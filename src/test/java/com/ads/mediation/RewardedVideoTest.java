/*
 * Launches SdkActivity with each network's next load failing or filling as set, then steps the
 * main looper by hand to follow the retries, the ready, reward and close messages, and the event
 * log.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.StandInAd;
import com.google.android.gms.ads.StandInNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.Loop;
import unity.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void retriesThenPlaysRewardsWithTheEntryAndLoadsAgain() {
        // AdMob's first load fails with another error, Facebook's finds no fill.
        StandInNetwork.failNextLoad(0);
        // AdMob code 0 maps to OTHER_ERROR and Facebook 1001 finds no fill; AdProxyManagerTest
        // shows these as a 60 s retry and no retry.
        StandInAd.failNextLoad(1001);
        Robolectric.buildActivity(SdkActivity.class).setup();

        assertFalse(AdManager.isRewardVideoReady());
        // One isReady message per call, even when the answer is false.
        assertEquals(1, Loop.gameMessages("isReady"));
        assertEquals(0, Loop.gameMessages("rewardVideoReady"));

        // AdMob tries again after 60 s; Facebook waits for a later isReady().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, Loop.gameMessages("rewardVideoReady"));
        assertTrue(AdManager.isRewardVideoReady());

        AdManager.showRewardVideo(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Loop.gameMessages("rewardVideoReward"));
        assertEquals(1, Loop.gameMessages("rewardVideoClose"));
        // The entry passed to showRewardVideo, 7, is what the reward event carries.
        assertEquals(1, Loop.count("dadian", "action=driller_video_reward  参数= key=entry  value=7 "));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second ready message shows that the played video loaded again after it closed.
        assertEquals(2, Loop.gameMessages("rewardVideoReady"));
    }

    @Test
    public void adEventsReachTheLogWithThePrefix() {
        Robolectric.buildActivity(SdkActivity.class).setup();
        // ad_id is the part of facebookRewardedId after its underscore, and entry is 2 in this
        // fill event.
        assertEquals(1, Loop.count("dadian", "action=driller_ad_fill  参数= key=entry  value=2 "
                + "    key=ad_id  value=YOURFBREWARDEDID     key=ad_source  value=facebook"));
    }
}
