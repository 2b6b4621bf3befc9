/*
 * Shows a Unity Ads rewarded placement and reports its lifecycle to AdManager and AnalyzeManager.
 * The constructor registers an extended listener with UnityAds, which reports ready, reward,
 * close, error and click for this placement. load(), onResume, onPause and onDestroy do nothing.
 * isReady() returns false until the Unity SDK reports that it is initialized.
 */
package com.ads.mediation;

import app.splash.ActivityUtils;
import android.content.Context;

import com.b.a.ads.base.AdLifecycle;
import com.ads.sdk.util.AdLog;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Date;
import java.util.HashMap;

/**
 * Unity rewarded video behind AdLifecycle. load() does nothing, so loading is left to the Unity
 * SDK, and show() plays the ad.
 */
public class UnityRewardedVideoProxy implements AdLifecycle {

  private String placementId = null;

  private HashMap<String, Object> loadParams = new HashMap<>();
  private HashMap<String, Object> errorParams = new HashMap<>();
  private HashMap<String, Object> rewardParams = new HashMap<>();
  private HashMap<String, Object> showParams = new HashMap<>();

  UnityRewardedVideoProxy(Context context, String unityAdId) {
    this.placementId = unityAdId;
    AdLog.debug("UnityAdMgr", "unity ad id " + unityAdId);

    loadParams.put("ad_source", "unity");
    loadParams.put("ad_id", placementId);
    // showParams is copied before "entry" is added, so it lacks that key. errorParams and
    // rewardParams carry entry "2".
    showParams.putAll(loadParams);
    loadParams.put("entry", "2");

    errorParams.putAll(loadParams);
    rewardParams.putAll(loadParams);

    // The listener is added once per instance and is never removed in this class.
    UnityAds.addListener(createListener());
  }

  @Override
  public void load() {

  }

  @Override
  public void onResume(Context context) {

  }

  @Override
  public void onPause(Context context) {

  }

  @Override
  public boolean isReady() {
    boolean isReady;
    if (!UnityAds.isInitialized()) {
      AdLog.debug("UnityAdMgr", "initialize failed");
      isReady = false;
    } else {
      isReady = UnityAds.isReady(placementId);
    }

    return isReady;
  }

  @Override
  public void show() {
    // show() re-checks readiness itself, so a call made when the ad is not ready shows nothing and
    // tracks no events.
    if (UnityAds.isReady(placementId)) {

      AdManager.firstResume = true;
      AdManager.lastInterstitialTime = new Date();

      UnityAds.show(ActivityUtils.getActivity(), placementId);

      loadParams.put("ad_id", placementId);
      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowEvent(), loadParams);
      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getVideoShowEvent(), showParams);
      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowUnEvent(), loadParams);

    }
  }

  @Override
  public void onDestroy(Context context) {

  }


  private IUnityAdsListener createListener() {
    return new IUnityAdsExtendedListener() {
      @Override
      public void onUnityAdsPlacementStateChanged(String s,
                                                  UnityAds.PlacementState placementState,
                                                  UnityAds.PlacementState placementState1) {

      }

      @Override
      public void onUnityAdsReady(String s) {
        AdLog.debug("UnityAdMgr", " onUnityAdsReady  " + s);

        // Ids are compared case-insensitively here, but exactly in onUnityAdsStart.
        if (s.equalsIgnoreCase(placementId)) {
          AdManager.notifyRewardVideoReady();

          AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), loadParams);
        }
      }

      @Override
      public void onUnityAdsStart(String s) {
        if (s.equals(placementId)) {
          AdLog.debug("UnityAdMgr", "onUnityAdsStart " + s);

        }
      }

      @Override
      public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        AdLog.debug("UnityAdMgr", "onUnityAdsFinish " + s);

        // The reward is notified only on COMPLETED; skipped or errored finishes still close.
        if (s.equalsIgnoreCase(placementId)) {
          if (finishState == UnityAds.FinishState.COMPLETED) {
            AdLog.debug("UnityAdMgr", "onUnityAdsFinish () rewardedVidowReward");
            AdManager.notifyRewardVideoReward();

            rewardParams.put("entry", "" + AdManager.lastEntry);
            AnalyzeManager.getInstance().trackEvent2(AdEventNames.getVideoRewardEvent(),
              rewardParams);
          }

          // Close is notified after any reward is reported.
          AdManager.notifyRewardVideoClose();
        }
      }

      @Override
      public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // The error is tracked with this proxy's params whatever the message says. ad_cause holds
        // the enum's string form.
        errorParams.put("ad_cause", "" + unityAdsError);
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), errorParams);
      }

      @Override
      public void onUnityAdsClick(String s) {
        if (s.equalsIgnoreCase(placementId)) {
          // Uses a copy so that setting the click's ad_id leaves loadParams unchanged.
          HashMap<String, Object> clickParams = new HashMap<>(loadParams);
          clickParams.put("ad_id", s);
          AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdClickEvent(), clickParams);
        }
      }
    };
  }
}
