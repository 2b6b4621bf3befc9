/*
 * Maps Audience Network error codes to AdError2 and starts the SDK. mapErrorCode returns NO_FILL
 * for 1001, NETWORK_ERROR for 1000 and OTHER_ERROR for every other code. initialize() marks the
 * SDK as initialized, sets debug mode from MediationConfig.testMode and passes in the current
 * activity.
 */
package com.ads.mediation;

import app.splash.ActivityUtils;
import com.ads.sdk.mediation.error.AdError2;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsSetup {

  private static boolean initialized;

  public static AdError2 mapErrorCode(int errorCode) {
    AdError2 error = AdError2.OTHER_ERROR;
    if (1001 == errorCode) {
      error = AdError2.NO_FILL;
    } else if (1000 == errorCode) {
      error = AdError2.NETWORK_ERROR;
    }

    return error;
  }

  public static void initialize() {

    initialized = true;
    AdSettings.setDebugBuild(MediationConfig.testMode);
    AudienceNetworkAds.initialize(ActivityUtils.getActivity());
    AudienceNetworkAds.isInAdsProcess(ActivityUtils.getActivity());

    AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

  }
}
