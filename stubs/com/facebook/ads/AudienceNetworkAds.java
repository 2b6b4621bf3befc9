package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's start-up: there is no separate ads process here.
 */
public class AudienceNetworkAds {
    /**
     * Does nothing in this stub; Audience Network's own call starts its SDK.
     */
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
