/*
 * Callbacks the current activity receives when an interstitial starts and closes.
 */
package com.b.a.ads.reward;

public interface InterstitialListener {
    public void onInterstitialAdStarted();

    public void onInterstitialAdClosed();
}
