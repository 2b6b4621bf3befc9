/*
 * Initializes Unity Ads with the configured app id and MediationConfig.testMode, through a task
 * posted by MainThreadPoster 2000 ms after initialize() is called.
 */
package com.ads.mediation;

import app.splash.ActivityUtils;
import com.ads.sdk.util.AdLog;
import com.ads.sdk.util.MainThreadPoster;
import com.unity3d.ads.UnityAds;

public class UnityAdsSetup {


  public static void initialize() {
    MainThreadPoster.postDelayed(new Runnable() {
      @Override
      public void run() {
        AdLog.debug("Analy", "UnityAds  inited");
        UnityAds.initialize(ActivityUtils.getActivity(), MediationConfig.getUnityAppId(), null, MediationConfig.testMode );
      }
    }, 2000);

  }
}
