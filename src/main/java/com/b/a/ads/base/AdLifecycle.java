package com.b.a.ads.base;

import android.content.Context;

/**
 * Load, readiness, show and activity lifecycle hooks for one ad object.
 */
public interface AdLifecycle {
    public void load();
    public void onResume(Context context) ;
    public void onPause(Context context) ;
    public boolean isReady();
    public void show();

   void onDestroy(Context context);
}
