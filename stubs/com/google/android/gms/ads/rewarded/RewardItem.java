package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's reward.
 */
public interface RewardItem {
}
