/*
 * Coordinates a list of interstitial ad proxies. scheduleLoads staggers their first loads, and
 * tryShowAd shows the first proxy that will show. Each callback takes the proxy's list index and
 * sends an analytics event with ad_source and ad_id. An error picks a retry delay by error kind,
 * and a close reloads that proxy. When showPending is set, the next onAdLoaded clears it and calls
 * tryShowAd, and start and close are passed to the current activity when it implements
 * InterstitialListener.
 */
package com.b.a.ads.adapter;

import android.app.Activity;
import android.content.Context;

import app.splash.ActivityUtils;
import com.ads.mediation.MediationConfig.AdPlatform;
import com.ads.mediation.AdEventNames;
import com.ads.mediation.AdManager;
import com.ads.mediation.AnalyzeManager;
import com.ads.sdk.mediation.error.AdError2;
import com.synovan.sdk.ads.network.ThreadManager;
import com.b.a.ads.reward.InterstitialListener;
import com.ads.sdk.util.AdLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdProxyManager {

    /**
     * List order sets show priority in tryShowAd, and the index given to each callback is a
     * position in this list.
     */
    protected List<BaseAdProxy> proxies = new ArrayList<>();
    protected int currentIndex = 0;
    protected Activity activity;
    protected boolean showPending;
    protected boolean enabled;
    private String tag = "AdProxy";
    /**
     * Each manager counts its own requests, so a new manager starts the stagger again.
     */
    private int requestCounter;

    protected AdProxyManager(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
        showPending = false;
    }

    /**
     * With three proxies the first call schedules loads at 2500, 3000 and 3500 ms. A second call
     * on the same manager goes on at 4000, 4500 and 5000 ms, because requestCounter only ever
     * grows.
     */
    protected void scheduleLoads() {
        if (hasProxies()) {
            for (int i = 0; i < proxies.size(); i++) {
                requestCounter++;
                proxies.get(i).scheduleLoad(2000 + 500 * requestCounter);
            }
        }
    }


    public void onResume(Context context) {
        for (BaseAdProxy proxy : proxies) {
            proxy.onResume(context);
        }
    }

    public void onAdRequested(AdPlatform adSource, String adUnitId, int index) {

        Map<String, Object> params = new HashMap<>();
        params.put("ad_source", adSource.toString());
        params.put("ad_id", adUnitId);
        params.put("entry", "1");
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdRequestEvent(), params);
    }

    /**
     * The fill event is sent for every error, UNITY included, with ad_cause holding the raw code,
     * because the UNITY check comes after it.
     */
    public void onAdError(AdPlatform adSource, String adUnitId, int errorCode, final int index) {
        AdLog.log(tag, " onAdError " + adSource);


        Map<String, Object> params = new HashMap<>();
        params.put("ad_source", adSource.toString());
        params.put("ad_id", adUnitId);
        params.put("entry", "1");
        params.put("ad_cause", "" + errorCode);
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), params);

        if (adSource == AdPlatform.UNITY) {
            AdLog.log(tag, "unity 的广告回调，不进行处理");
            return;
        } else {
            AdError2 error = AdError2.fromErrorCode(adSource, errorCode);
            // Network errors retry through ThreadManager, which queues the load and passes it to
            // the main thread. Other errors reload after a minute, and no fill is not retried.
            if (AdError2.NETWORK_ERROR == error) {
                // 网络问题，10秒后重试
                ThreadManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        proxies.get(index).load();
                    }
                }, 10000);
            } else if (AdError2.OTHER_ERROR == error) {
                // 其它错误，1分钟后重试
                proxies.get(index).scheduleLoad(60000);
            } else if (AdError2.NO_FILL == error) {
                AdLog.log(tag, " no fill dothing ");
            }
        }


    }

    public void setShowPending(boolean showPending) {
        this.showPending = showPending;
    }

    public void onPause(Context context) {
        for (BaseAdProxy proxy : proxies) {
            proxy.onPause(context);
        }
    }

    public void onAdLoaded(AdPlatform adSource, String adUnitId, final int index) {
        AdLog.log(tag, " onAdLoaded " + adSource);
        // Checking and clearing showPending under the manager's lock means only one of two
        // onAdLoaded calls arriving together triggers a show.
        synchronized (this) {
            if (showPending) {
                AdLog.log(tag, " ad loaded to show " + adSource);
                setShowPending(false);
                // tryShowAd tries every proxy in list order, not just the one that reported the
                // load.
                tryShowAd();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ad_source", adSource.toString());
        params.put("ad_id", adUnitId);
        params.put("entry", "1");
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), params);
    }

    /**
     * Returns false when the list is empty or no proxy accepts. A ready proxy that needs a reload
     * starts loading and the loop moves to the next one, and showPending is cleared only on
     * success.
     */
    public boolean tryShowAd() {
        boolean success = false;
        if (hasProxies()) {
            for (int i = 0; i < proxies.size(); i++) {
                if (proxies.get(i).tryShow()) {
                    // Marks the show time at once, although the proxy's show is posted and runs
                    // later.
                    AdManager.lastInterstitialTime = new Date();
                    setShowPending(false);
                    success = true;
                    break;
                }
            }
        }
        return success;
    }

    public void cancelPending() {
        this.showPending = false;
    }


    public void onDestroy(Context context) {
        for (BaseAdProxy proxy : proxies) {
            proxy.onDestroy(context);
        }
    }

    public void onAdStarted(AdPlatform adSource, String adUnitId, int index) {

        Map<String, Object> interstitialParams = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("ad_source", adSource.toString());
        params.put("ad_id", adUnitId);
        // interstitialParams copies the keys before entry is added, so the interstitial show event
        // is sent without entry.
        interstitialParams.putAll(params);

        params.put("entry", "1");
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowEvent(), params);
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getInterstitialShowEvent(), interstitialParams);


        try {
            // If the current activity does not implement InterstitialListener, the cast throws,
            // the catch prints it, and the notification is skipped.
            InterstitialListener listener = (InterstitialListener) ActivityUtils.getActivity();
            if (null != listener) {
                listener.onInterstitialAdStarted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAdClicked(AdPlatform adSource, String adUnitId, int index) {

        Map<String, Object> params = new HashMap<>();
        params.put("ad_source", adSource.toString());
        params.put("ad_id", adUnitId);
        params.put("entry", "1");
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdClickEvent(), params);
    }

    public void onAdClosed(AdPlatform adSource, String adUnitId, final int index) {
        currentIndex = 0;//设置为第一个广告源
        // The closed proxy is loaded again after 2 seconds so it can serve the next show.
        proxies.get(index).scheduleLoad(2000);

        try {
            InterstitialListener listener = (InterstitialListener) ActivityUtils.getActivity();
            if (null != listener) {
                listener.onInterstitialAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected boolean hasProxies() {
        return proxies.size() > 0;
    }


}
