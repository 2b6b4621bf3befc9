/*
 * Thin static wrappers over android.util.Log; debug and log both write at debug level, info at
 * info level.
 */
package com.ads.sdk.util;

import android.util.Log;

/**
 * The ad code's one log, written to logcat.
 */
public class AdLog {
  public static void debug(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void log(String tag, String msg) {
    Log.d(tag, msg);
  }
}
