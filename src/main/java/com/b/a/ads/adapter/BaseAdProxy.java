package com.b.a.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.ads.mediation.MediationConfig;
import com.ads.sdk.util.AdLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告对象的一些辅助操作。
 */
public abstract class BaseAdProxy {

    protected Activity activity;
    protected AdProxyManager manager;
    protected String placementId;
    protected int index;
    /**
     * Stays UNKNOW until a subclass sets the platform; the success log prints it.
     */
    protected MediationConfig.AdPlatform adSource = MediationConfig.AdPlatform.UNKNOW;
    protected String adUnitId;
    protected int retryCount = 0;
    protected boolean loading = false;
    protected long loadTime = 0;
    protected long loadedTime = 0;

    public BaseAdProxy(Activity activity, AdProxyManager manager, String placementId, int index) {
        this.activity = activity;
        this.manager = manager;
        this.placementId = placementId;
        this.index = index;
    }

    protected abstract void attachListener();

    /**
     * Each call creates its own Timer, and so its own background thread, only to hop back to the
     * UI thread after delay milliseconds; the task then cancels the timer, ending that thread.
     */
    public void scheduleLoad(int delay) {

        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
            }
        };
        // delay 毫秒后在主线程调用 load()
        timer.schedule(timerTask, delay);
    }

    public void onResume(Context context) {

    }

    public abstract void load();

    public void onPause(Context context) {

    }

    public void onDestroy(Context context) {

    }

    public abstract boolean isReady();

    public abstract void show();

    /**
     * Returns true only when the ad is ready and needs no reload. A ready ad that needs a reload
     * is loaded again instead and counts as not shown. show is posted to the UI thread, so it
     * runs after this returns.
     */
    public boolean tryShow() {
        boolean ok = false;
        if (isReady()) {
            if (needsReload()) {
                load();
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
                AdLog.log("AdProxy", " 展示成功 " + adSource);
                ok = true;
            }
        }
        return ok;
    }

    protected abstract boolean needsReload();
}
