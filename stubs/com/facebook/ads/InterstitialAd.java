package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's interstitial: a show reports displayed, then dismissed
 * on the main looper.
 */
public class InterstitialAd extends StandInAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        requestLoad();
    }

    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        adLoaded = false;
        final InterstitialAdListener shown = (InterstitialAdListener) listener;
        shown.onInterstitialDisplayed(this);
        shown.onLoggingImpression(this);
        // Dismissal comes on the next main-looper turn in this stub; a real interstitial waits for
        // the user.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shown.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
