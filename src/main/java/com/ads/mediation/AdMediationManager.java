/*
 * Turns a list of placement configs into interstitial adapters held by the AdProxyManager base,
 * then starts them loading. Each config's network name is matched case-insensitively against the
 * Facebook, AdMob and Unity platform values. A name that matches none of them is skipped without
 * error. The two-argument constructor passes delayPending as false.
 */
package com.ads.mediation;

import android.app.Activity;

import com.ads.mediation.MediationConfig.AdPlatform;
import com.b.a.ads.adapter.AdProxyManager;
import com.ads.sdk.util.AdUtils;
import com.ads.sdk.util.MainThreadPoster;

import java.util.List;

public class AdMediationManager extends AdProxyManager {



  AdMediationManager(Activity activity, List<AdConfig2> adConfigs) {
    this(activity, adConfigs, false);
  }


  /**
   * Builds one adapter per usable config in list order. Its index is the count of adapters already
   * built, so skipped entries leave no gaps: [empty id, facebook, admob] gives facebook 0 and
   * admob 1.
   */
  AdMediationManager(Activity activity,
                     List<AdConfig2> adConfigs, boolean delayPending) {
    super(activity, true);

    // A null or empty list returns here, so no adapters are built and scheduleLoads is never
    // called.
    if (adConfigs == null || adConfigs.size() == 0) {
      return;
    }

    int size = adConfigs.size();
    for (int i = 0; i < size; i++) {
      AdConfig2 config = adConfigs.get(i);
      String networkName = config.getNetworkName();
      String placementId = config.getPlacementId();

      if (AdUtils.isEmpty(placementId)){
        continue;
      }
      // A config that has a placement id must also have a network name, because a null name throws
      // NullPointerException here.
      if (networkName.equalsIgnoreCase(AdPlatform.FACEBOOK.getValue())) {
        proxies.add(new FacebookInterstitialAdapter(activity, this, placementId, proxies.size()));
      } else if (networkName.equalsIgnoreCase(AdPlatform.ADMOB.getValue())) {
        proxies.add(new AdMobInterstitialAdapter(activity, this, placementId, proxies.size()));
      } else if (networkName.equalsIgnoreCase(AdPlatform.UNITY.getValue())) {
        proxies.add(new UnityInterstitialAdapter(activity, this, placementId, proxies.size()));
      }
    }

    if (delayPending) {
      // If hasProxies() still reports false 5000 ms after construction, the manager is marked
      // show-pending. Without the flag, no such check is queued.
      MainThreadPoster.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!hasProxies()) {
            setShowPending(true);
          }
        }
      }, 5000);
    }


    // This runs only after every usable config has been turned into an adapter.
    scheduleLoads();
  }



}
