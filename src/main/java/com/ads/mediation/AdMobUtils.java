/*
 * Builds a new plain AdMob request, with no extras, for every load.
 */
package com.ads.mediation;

import com.google.android.gms.ads.AdRequest;

public class AdMobUtils {
  public static AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }
}
