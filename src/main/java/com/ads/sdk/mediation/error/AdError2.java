/*
 * Sorts network load error codes into the three kinds the retry rules tell apart, so those rules
 * need no network's own codes.
 */
package com.ads.sdk.mediation.error;

import com.ads.mediation.FacebookAdsSetup;
import com.ads.mediation.MediationConfig.AdPlatform;

/**
 * A network's load error code, reduced to what the retry rules tell apart.
 */
public enum AdError2 {
  NO_FILL, NETWORK_ERROR, OTHER_ERROR;

  /**
   * Facebook codes go through FacebookAdsSetup.mapErrorCode. AdMob's load errors give 2 for a
   * network error and 3 for no fill. Everything else, Unity's included, is OTHER_ERROR.
   */
  public static AdError2 fromErrorCode(AdPlatform platform, int errorCode) {
    if (platform == AdPlatform.FACEBOOK) {
      return FacebookAdsSetup.mapErrorCode(errorCode);
    }
    if (platform == AdPlatform.ADMOB) {
      if (errorCode == 2) {
        return NETWORK_ERROR;
      } else if (errorCode == 3) {
        return NO_FILL;
      }
    }
    // AdMob codes that match neither check, such as 0, end here, and so does every other platform,
    // Unity included.
    return OTHER_ERROR;
  }
}
