package com.b.a.ads.base;

import android.content.Context;

/**
 * Load, show, cancel and activity lifecycle hooks for one ad object.
 */
public interface AdLifecycle {
    public void load();
    public void onResume(Context context) ;
    public void onPause(Context context) ;
    public boolean show();
    public void cancel();

   void onDestroy(Context context);
}
