/*
 * Posts delayed work to the main thread through one handler on the main looper, and callers on any
 * thread can use it.
 */
package com.ads.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
  private static Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Runs the runnable on the main looper after delay milliseconds.
   */
  public static void postDelayed(Runnable runnable, long delay) {
    handler.postDelayed(runnable, delay);
  }
}
