/*
 * Small static helpers for the ad code.
 */
package com.ads.sdk.util;

import android.content.Context;

import com.synovan.sdk.ads.network.NetworkUtil;

public class AdUtils {
  /**
   * Lets loads skip the network check; off unless a caller sets it.
   */
  public static boolean forceLoad = false;

  /**
   * True for null and for a zero-length string; a blank string such as " " gives false.
   */
  public static boolean isEmpty(String value) {
    return value == null || value.length() == 0;
  }

  public static boolean isNetworkAvailable(Context context) {
    // Any network type other than 0 from NetworkUtil counts as connected.
    return NetworkUtil.getNetworkType(context) != 0;
  }
}
