/*
 * Leaves Unity Ads as the only network after no-fill failures on the others. It checks that only a
 * completed rewarded placement rewards the game, while every shown ad still reports its close.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.StandInAd;
import com.google.android.gms.ads.StandInNetwork;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.Loop;
import unity.SdkActivity;

/**
 * Unity Ads keeps its listeners and its init for the whole process, so this runs in a class of
 * its own (a fresh JVM), apart from RewardedVideoTest's launches.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

    @Test
    public void onlyTheRewardedPlacementsCompletedFinishRewardsTheGame() {
        // Facebook and AdMob find no fill, for the rewarded videos at launch, then for the
        // interstitials (2.5 s and 3 s later); Unity, initialised after 2 s, is left.
        StandInNetwork.failNextLoad(3);
        StandInAd.failNextLoad(1001);
        Robolectric.buildActivity(SdkActivity.class).setup();
        // Set again after launch for the interstitial loads, since the first two failures were
        // used up by the rewarded loads.
        StandInNetwork.failNextLoad(3);
        StandInAd.failNextLoad(1001);
        // Four failures: AdMob and Facebook, each once for the rewarded video and once for the
        // interstitial.
        assertTrue(Loop.until(() -> Loop.count("dadian", "ad_cause") == 4, 6000));
        // Two more seconds let Unity finish initialising.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(AdManager.showInterstitial());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Loop.gameMessages("onInterstitialAdClosed"));
        // A completed interstitial on the video placement sends no reward and no reward close.
        assertEquals(0, Loop.gameMessages("rewardVideoReward"));
        assertEquals(0, Loop.gameMessages("rewardVideoClose"));

        AdManager.showRewardVideo(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Loop.gameMessages("rewardVideoReward"));
        assertEquals(1, Loop.gameMessages("rewardVideoClose"));
        // For Unity, the ad_id is the rewarded placement id itself.
        assertEquals(1, Loop.count("dadian", "action=driller_video_reward  参数= key=entry  value=5 "
                + "    key=ad_id  value=rewardedVideo"));

        // A skipped video gives no reward, but the game still hears that it closed.
        UnityAds.finishNextShow(UnityAds.FinishState.SKIPPED);
        // The entry is still stored for the skipped show.
        AdManager.showRewardVideo(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Loop.gameMessages("rewardVideoReward"));
        assertEquals(2, Loop.gameMessages("rewardVideoClose"));
    }
}
