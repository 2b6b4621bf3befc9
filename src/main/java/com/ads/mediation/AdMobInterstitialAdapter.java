/*
 * Wraps one AdMob InterstitialAd for the interstitial mediation. The listener attached in the
 * constructor reports each load, failure, open, close and click to the manager, with the network,
 * the unit id and this adapter's index. retryCount and loading gate load(), and the SDK's load and
 * show calls run on the activity's UI thread.
 */
package com.ads.mediation;

import android.app.Activity;

import com.ads.mediation.MediationConfig.AdPlatform;
import com.ads.sdk.util.AdLog;
import com.b.a.ads.adapter.BaseAdProxy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

/**
 * AdMob interstitial behind BaseAdProxy, in the shape of FacebookInterstitialAdapter.
 */
public class AdMobInterstitialAdapter extends BaseAdProxy {

  private InterstitialAd interstitialAd;
  /**
   * Fixed parameters sent with each show event; entry is always "1" here.
   */
  private HashMap<String, Object> adParams = new HashMap<>();

  AdMobInterstitialAdapter(Activity activity, AdMediationManager manager, String placementId, int index) {
    super(activity, manager, placementId, index);
    interstitialAd = new InterstitialAd(activity);
    interstitialAd.setAdUnitId(placementId);
    attachListener();

    adSource = AdPlatform.ADMOB;
    // As for the rewarded video, the part after the first "/" becomes ad_id.
    adUnitId = placementId.split("/")[1];

    adParams.put("ad_source", adSource.toString());
    adParams.put("ad_id", adUnitId);
    adParams.put("entry", "1");
  }

  @Override
  protected void attachListener() {
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        AdLog.debug("AdMobInterstitialAdapter", "onAdLoaded ");
        // A success resets the failure count, so the cap in load() counts only failures in a row.
        retryCount = 0;
        loading = false;
        loadedTime = System.currentTimeMillis();
        manager.onAdLoaded(adSource, adUnitId, index);
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        AdLog.debug("AdMobInterstitialAdapter", " onAdFailedToLoad " + errorCode);
        retryCount += 1;
        loading = false;
        manager.onAdError(adSource, adUnitId, errorCode, index);
      }

      @Override
      public void onAdOpened() {
        manager.onAdStarted(adSource, adUnitId, index);

        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowAmEvent(), adParams);
      }

      @Override
      public void onAdClosed() {
        manager.onAdClosed(adSource, adUnitId, index);
      }

      @Override
      public void onAdClicked() {
        manager.onAdClicked(adSource, adUnitId, index);
      }
    });
  }

  @Override
  public void load() {
    // After three failed loads in a row, or while a load is in flight, the call returns without
    // loading.
    if (retryCount < 3 && !loading) {
      AdLog.debug("AdMobInterstitialAdapter", "load ");
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // loading is set inside the posted runnable on the UI thread, not at the moment load()
          // is called.
          loading = true;
          loadTime = System.currentTimeMillis();
          interstitialAd.loadAd(AdMobUtils.createAdRequest());
          manager.onAdRequested(adSource, adUnitId, index);
        }
      });
    }
  }

  @Override
  public boolean isReady() {
    boolean isReady = interstitialAd.isLoaded();
    AdLog.debug("AdMobInterstitialAdapter", " isReady: " + isReady);
    return isReady;
  }

  @Override
  protected boolean needsReload() {
    return false;
  }

  @Override
  public void show() {
    AdLog.debug("AdMobInterstitialAdapter", "  show " + adUnitId + "; index " + index);
    // Set before the show is posted, whether or not the ad is loaded.
    AdManager.firstResume = true;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        interstitialAd.show();
      }
    });
  }
}
