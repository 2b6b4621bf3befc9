package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInNetwork;

/**
 * Stand-in for AdMob's rewarded ad: loads fill through StandInNetwork; a show reports opened, then
 * on the main looper the reward and the close.
 */
public class RewardedAd {
    private boolean loaded;

    /**
     * The context and ad unit id are ignored, as is the request in loadAd, whereas in AdMob the
     * unit id chooses which ads a load can fill.
     */
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        StandInNetwork.load(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        }, new StandInNetwork.LoadFailure() {
            @Override
            public void onFailed(int errorCode) {
                callback.onRewardedAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        StandInNetwork.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
