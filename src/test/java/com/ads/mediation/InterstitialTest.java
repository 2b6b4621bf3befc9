/*
 * Launches SdkActivity and follows the interstitials through the engine messages and event log
 * lines that Loop counts. Nothing is ready at launch, a pending show is served by the first fill,
 * and later the next ready network in list order is shown.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loop;
import unity.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void showsFirstReadyNetworkInListOrderAndServesAPendingShow() {
        Robolectric.buildActivity(SdkActivity.class).setup();
        assertFalse(AdManager.showInterstitial());
        // Marks a show as wanted, since none could be made just now.
        AdManager.interstitials.setShowPending(true);

        // The staggered loads start 2.5 s (Facebook) and 3 s (AdMob) after launch; Facebook's
        // fill serves the pending show.
        assertTrue(Loop.until(() -> Loop.gameMessages("onInterstitialAdClosed") == 1, 6000));
        assertEquals(1, Loop.gameMessages("onInterstitialAdStarted"));
        // The show event's prefix and its fb suffix pick out Facebook's show.
        assertEquals(1, Loop.count("dadian", "action=driller_ad_show_fb "));

        // Facebook loads again 2 s after its close; AdMob is the first ready one meanwhile.
        assertTrue(Loop.until(() -> Loop.count("dadian", "key=ad_source  value=ADMOB") == 2, 3000));
        // Facebook's next load is not due yet, so the show falls to AdMob.
        assertTrue(AdManager.showInterstitial());
        assertTrue(Loop.until(() -> Loop.gameMessages("onInterstitialAdClosed") == 2, 1000));
        assertEquals(2, Loop.gameMessages("onInterstitialAdStarted"));
        assertEquals(1, Loop.count("dadian", "action=driller_ad_show_am "));
    }
}
