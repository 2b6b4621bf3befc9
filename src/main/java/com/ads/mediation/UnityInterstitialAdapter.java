/*
 * Adapts one Unity Ads placement to BaseAdProxy for AdMediationManager. Loading is left to the
 * Unity SDK: load() is empty, needsReload() always returns false and isReady() asks UnityAds
 * directly. A listener registered with UnityAds forwards ready, start and finish events for this
 * placement to the manager, tagged with this adapter's index. Placements are matched by id without
 * regard to case.
 */
package com.ads.mediation;

import android.app.Activity;

import com.ads.mediation.MediationConfig.AdPlatform;
import com.b.a.ads.adapter.AdProxyManager;
import com.b.a.ads.adapter.BaseAdProxy;
import com.ads.sdk.util.AdLog;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

public class UnityInterstitialAdapter extends BaseAdProxy {

  private String logTag = "UnityInterstitialProxy";
  private HashMap<String, Object> adParams  = new HashMap<>();

  public UnityInterstitialAdapter(Activity activity, AdProxyManager manager, String placementId, int index) {
    super(activity, manager, placementId, index);
    adSource = AdPlatform.UNITY;
    AdLog.debug(logTag, "unity interstitial ad id " + placementId);

    // adParams is filled after the listener is added, but it is only read in onUnityAdsReady, which
    // fires later.
    attachListener();
    adParams.put("ad_source", adSource.toString());
    adParams.put("ad_id", placementId);
    adParams.put("entry", "1");
  }

  @Override
  protected boolean needsReload() {
    return false;
  }

  @Override
  protected void attachListener() {
    // Each adapter adds its own listener and none is removed here, so every listener receives
    // every placement's events. The id check in each callback exists for that reason.
    UnityAds.addListener(new UnityAdsEventListener());
  }

  @Override
  public void load() {

  }

  @Override
  public boolean isReady() {
    AdLog.debug(logTag, " show " + placementId);
    return UnityAds.isReady(placementId);
  }

  @Override
  public void show() {
    AdManager.firstResume = true;
    AdLog.debug(logTag, " show " + placementId);
    UnityAds.show(activity, placementId);
  }

  class  UnityAdsEventListener implements IUnityAdsListener {

    @Override
    public void onUnityAdsReady(String s) {
      // Readiness is reported as a load, and the Unity show event is tracked here, when the ad
      // becomes ready.
      if (s.equalsIgnoreCase(placementId)) {
        manager.onAdLoaded(adSource, placementId, index);

        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowUnEvent(), adParams);
      }
    }

    @Override
    public void onUnityAdsStart(String s) {
      if (s.equalsIgnoreCase(placementId)) {
        manager.onAdStarted(adSource, placementId, index);
      }
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
      // Every finish state, including skipped and error, is reported as a close.
      if (s.equalsIgnoreCase(placementId)) {
        manager.onAdClosed(adSource, placementId, index);
      }

    }

    /**
     * Errors are not forwarded, so the manager receives no failure callback for Unity placements.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
  }
}
