package com.ads.mediation;

import android.app.Activity;

import com.ads.mediation.MediationConfig.AdPlatform;
import com.ads.sdk.util.AdLog;
import com.b.a.ads.adapter.BaseAdProxy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

/**
 * AdMob interstitial behind BaseAdProxy. As in FacebookInterstitialAdapter, show() requests a load
 * and onAdShown() displays the ad.
 */
public class AdMobInterstitialAdapter extends BaseAdProxy {

  private InterstitialAd interstitialAd;
  private HashMap<String, Object> adParams = new HashMap<>();

  AdMobInterstitialAdapter(Activity activity, AdMediationManager manager, String placementId, int priority) {
    super(activity, manager, placementId, priority);
    interstitialAd = new InterstitialAd(activity);
    interstitialAd.setAdUnitId(placementId);
    load();

    adSource = AdPlatform.ADMOB;
    // As for the rewarded video, the part after the first "/" becomes ad_id.
    adUnitId = placementId.split("/")[1];

    adParams.put("ad_source", adSource.toString());
    adParams.put("ad_id", adUnitId);
    adParams.put("entry", "1");
  }

  @Override
  protected void load() {
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        AdLog.debug("AdMobInterstitialAdapter", "onAdLoaded ");
        retryCount = 0;
        loaded = false;
        showTime = System.currentTimeMillis();
        manager.onAdLoaded(adSource, adUnitId, priority);
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        AdLog.debug("AdMobInterstitialAdapter", " onAdFailedToLoad " + errorCode);
        retryCount += 1;
        loaded = false;
        manager.onAdError(adSource, adUnitId, errorCode, priority);
      }

      @Override
      public void onAdOpened() {
        manager.onAdStarted(adSource, adUnitId, priority);

        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowAmEvent(), adParams);
      }

      @Override
      public void onAdClosed() {
        manager.onAdClosed(adSource, adUnitId, priority);
      }

      @Override
      public void onAdClicked() {
        manager.onAdImpression(adSource, adUnitId, priority);
      }
    });
  }

  @Override
  public void show() {
    if (retryCount < 3 && !loaded) {
      AdLog.debug("AdMobInterstitialAdapter", "load ");
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          loaded = true;
          loadTime = System.currentTimeMillis();
          interstitialAd.loadAd(AdMobUtils.createAdRequest());
          manager.onAdShow(adSource, adUnitId, priority);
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
  public void onAdShown() {
    AdLog.debug("AdMobInterstitialAdapter", "  show " + adUnitId + "; index " + priority);
    AdManager.firstResume = true;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        interstitialAd.show();
      }
    });
  }
}
