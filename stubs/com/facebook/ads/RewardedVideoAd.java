package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's rewarded video: a show reports the impression, then on
 * the main looper the completed video and its close.
 */
public class RewardedVideoAd extends StandInAd {

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(boolean failOnCacheFailure) {
        requestLoad();
    }

    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        adLoaded = false;
        final RewardedVideoAdListener shown = (RewardedVideoAdListener) listener;
        shown.onLoggingImpression(this);
        // Completion and close come on the next main-looper turn in this stub; a real video plays
        // first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shown.onRewardedVideoCompleted();
                shown.onRewardedVideoClosed();
            }
        });
        return true;
    }
}
