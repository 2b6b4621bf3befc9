/*
 * Wraps one Audience Network interstitial as a BaseAdProxy entry for AdMediationManager. The
 * listener forwards loaded, error, displayed, dismissed and clicked events to the manager, tagged
 * with this adapter's source, ad id and index. It also maintains the loading flag and retry count
 * that load() checks. Both loading and showing are posted to the activity's UI thread.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.ads.mediation.MediationConfig.AdPlatform;
import com.b.a.ads.adapter.BaseAdProxy;
import com.ads.sdk.util.AdLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

/**
 * Facebook interstitial behind BaseAdProxy.
 */
public class FacebookInterstitialAdapter extends BaseAdProxy {

  private InterstitialAd interstitialAd;
  private HashMap<String, Object> adParams  = new HashMap<>();

  FacebookInterstitialAdapter(Activity activity, AdMediationManager manager, String placementId, int index) {
    super(activity, manager, placementId, index);
    interstitialAd = new InterstitialAd(activity, placementId);
    // adSource and adUnitId are read in the listener's callbacks, which cannot fire before loadAd
    // runs.
    attachListener();

    adSource = AdPlatform.FACEBOOK;
    // The placement id must contain an '_', and the reported ad id is its second segment:
    // "123_456_7" gives "456". An id without '_' makes this line throw.
    adUnitId = placementId.split("_")[1];

    adParams.put("ad_source", adSource.toString());
    adParams.put("ad_id", adUnitId);
    adParams.put("entry", "1");
  }

  @Override
  protected void attachListener() {

    InterstitialAdListener listener = new InterstitialAdListener() {
      @Override
      public void onInterstitialDisplayed(Ad ad) {
        // The manager learns of the start before the Facebook show event is tracked.
        manager.onAdStarted(adSource, adUnitId, index);

        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowFbEvent(), adParams);
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        manager.onAdClosed(adSource, adUnitId, index);
      }

      @Override
      public void onError(Ad ad, AdError adError) {

        AdLog.debug("FbInterstitialAdapter", " onError " + adError.getErrorMessage());

        // Feeds the three-attempt cap in load(); onAdLoaded resets it.
        retryCount += 1;
        loading = false;
        // Forwards the SDK's numeric error code unchanged, so any mapping to AdError2 happens on
        // the manager's side.
        manager.onAdError(adSource, adUnitId, adError.getErrorCode(), index);

      }

      @Override
      public void onAdLoaded(Ad ad) {
        AdLog.debug("FbInterstitialAdapter", "onAdLoaded ");
        retryCount = 0;
        loading = false;
        // Records when the ad became ready; it is set just before the manager is notified.
        loadedTime = System.currentTimeMillis();
        manager.onAdLoaded(adSource, adUnitId, index);
      }

      @Override
      public void onAdClicked(Ad ad) {
        manager.onAdClicked(adSource, adUnitId, index);
      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }
    };

    interstitialAd.setAdListener(listener);
  }

  @Override
  public void load() {
    if (retryCount < 3 && !loading) {
      AdLog.debug("FbInterstitialAdapter", "load ");
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The loading flag and loadTime are set inside the posted task. They therefore change
          // only once the UI thread runs it, not when load() returns.
          loading = true;
          loadTime = System.currentTimeMillis();
          interstitialAd.loadAd();
          // The request is reported after loadAd has been issued.
          manager.onAdRequested(adSource, adUnitId, index);
        }
      });

    }
  }

  @Override
  public void onDestroy(Context context) {
    // The null check turns a second destroy into a no-op. After this, isReady(), needsReload() and
    // show() must not be called, because they use interstitialAd directly.
    if (interstitialAd != null) {
      interstitialAd.destroy();
      interstitialAd = null;
    }
    super.onDestroy(context);
  }

  @Override
  public boolean isReady() {
    boolean isReady = interstitialAd.isAdLoaded();
    AdLog.debug("FbInterstitialAdapter", " isReady: " + isReady);
    return isReady;

  }

  @Override
  protected boolean needsReload() {
    // Returns the SDK's invalidation flag for the loaded ad.
    return interstitialAd.isAdInvalidated();
  }

  @Override
  public void show() {
    AdLog.debug("FbInterstitialAdapter", "  show " + adUnitId
      + "; index " + index );
    // Set before the show is posted, so it changes even if the UI thread has not shown the ad yet.
    AdManager.firstResume = true;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        interstitialAd.show();
      }
    });


  }



}
