package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's rewarded load callbacks.
 */
public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
