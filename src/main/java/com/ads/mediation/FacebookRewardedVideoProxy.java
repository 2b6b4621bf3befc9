/*
 * Loads and shows Facebook rewarded videos, creating a new RewardedVideoAd and listener for each
 * load attempt. load() and scheduled reloads pass through loadIfAllowed, which needs a network or
 * AdUtils.forceLoad. They then reach loadVideo, which applies the three-failure and in-flight
 * guards. The listener clears isLoading, counts failures and reports ready, reward and close to
 * AdManager. isReady() restarts loading when the ad is invalidated, or when 60 s have passed since
 * the last request.
 */
package com.ads.mediation;

import app.splash.ActivityUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ads.mediation.MediationConfig.AdPlatform;
import com.b.a.ads.base.AdLifecycle;
import com.ads.sdk.mediation.error.AdError2;
import com.synovan.sdk.ads.network.ThreadManager;
import com.ads.sdk.util.AdLog;
import com.ads.sdk.util.AdUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Date;
import java.util.HashMap;

/**
 * Facebook rewarded video behind AdLifecycle. Each load attempt builds a fresh RewardedVideoAd,
 * and show() plays it.
 */
public class FacebookRewardedVideoProxy implements AdLifecycle {

  private Context context;
  private String placementId;

  /**
   * Main-looper handler that runs the scheduled reloads and destroyTask.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private RewardedVideoAd rewardedVideoAd;
  /**
   * Counts consecutive failed loads; loadVideo refuses at 3. A successful load resets it, and so
   * do both reload paths in isReady().
   */
  private int retryCount = 0;
  private boolean isLoading = false;
  private boolean rewardInProgress = false;
  private String adId;

  /**
   * These maps are package-private. showParams is the only one without an "entry" key.
   */
  HashMap<String, Object> loadParams = new HashMap<>();
  HashMap<String, Object> errorParams = new HashMap<>();
  HashMap<String, Object> rewardParams = new HashMap<>();
  HashMap<String, Object> showParams = new HashMap<>();

  private long lastLoadTime = 0;

  FacebookRewardedVideoProxy(Context context, String placementId) {
    this.context = context;
    this.placementId = placementId;

    // The placement id must contain '_', and adId is its second segment. Without '_' the
    // constructor throws.
    this.adId = this.placementId.split("_")[1];
    loadParams.put("ad_source", "facebook");
    loadParams.put("ad_id", adId);
    showParams.putAll(loadParams);
    loadParams.put("entry", "2");

    errorParams.putAll(loadParams);
    rewardParams.putAll(loadParams);
  }

  private RewardedVideoAdListener createAdListener() {
    return new RewardedVideoAdListener() {
      @Override
      public void onError(Ad ad, AdError error) {
        retryCount += 1;
        isLoading = false;
        AdLog.info("FbRewardedVideoAdProxy", "onError: " + error.getErrorMessage() + " erorCode : " + error.getErrorCode());

        // Each failure overwrites ad_cause, so only the latest code is kept.
        errorParams.put("ad_cause", "" + error.getErrorCode());
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), errorParams);

        AdError2 errorType = AdError2.fromErrorCode(AdPlatform.FACEBOOK, error.getErrorCode());
        // Network errors retry after 10 s and other errors after 60 s. No fill is left for
        // isReady() to retry.
        if (AdError2.NETWORK_ERROR == errorType) {
          ThreadManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
              // load() goes through loadIfAllowed, so this retry is dropped when there is no
              // network and forceLoad is off.
              load();
            }
          }, 10000);
        } else if (AdError2.OTHER_ERROR == errorType) {
          scheduleLoad(1000 * 60);
        } else if (AdError2.NO_FILL == errorType){
          AdLog.debug("FbRewardedVideoAdProxy", " no fill dothing ");
        }

      }

      @Override
      public void onAdLoaded(Ad ad) {
        AdLog.info("FbRewardedVideoAdProxy", "onAdLoaded: ");
        AdManager.notifyRewardVideoReady();

        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), loadParams);
        isLoading = false;
        retryCount = 0;
      }

      @Override
      public void onAdClicked(Ad ad) {
        AdLog.info("FbRewardedVideoAdProxy", "onAdClicked: ");

        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdClickEvent(), loadParams);

      }

      @Override
      public void onLoggingImpression(Ad ad) {
        AdLog.info("FbRewardedVideoAdProxy", "onLoggingImpression: ");
      }

      @Override
      public void onRewardedVideoCompleted() {
        AdLog.info("FbRewardedVideoAdProxy", "onRewardedVideoCompleted: ");
        rewardInProgress = true;
        AdManager.notifyRewardVideoReward();
        rewardInProgress = false;

        // Reads AdManager.lastEntry at reward time and overwrites the "2" copied in the
        // constructor.
        rewardParams.put("entry", "" + AdManager.lastEntry);
        AnalyzeManager.getInstance().trackEvent2(AdEventNames.getVideoRewardEvent(), rewardParams);

      }

      @Override
      public void onRewardedVideoClosed() {
        // Releasing the played ad makes isReady() report not ready until the reload 2 s later.
        if (rewardedVideoAd != null) {
          rewardedVideoAd.destroy();
          rewardedVideoAd = null;
        }

        AdLog.info("FbRewardedVideoAdProxy", "onRewardedVideoClosed: ");
        // The reload runs 2000 ms later through loadIfAllowed.
        scheduleLoad(2000);
        AdManager.notifyRewardVideoClose();

        // The close arrived, so the fallback destroy armed in show() is dropped.
        handler.removeCallbacks(destroyTask);
      }
    };
  }

  private void loadIfAllowed() {
    // forceLoad bypasses the network check. With no network and no force, the request is dropped,
    // not queued.
    if (AdUtils.forceLoad || AdUtils.isNetworkAvailable(context)) {
      loadVideo();
    }
  }

  private void loadVideo() {
    if (retryCount < 3 && !isLoading) {
      // Frees the previous ad before creating a new one, so at most one RewardedVideoAd is held.
      if (rewardedVideoAd != null) {
        rewardedVideoAd.destroy();
        rewardedVideoAd = null;
      }

      rewardedVideoAd = new RewardedVideoAd(ActivityUtils.getActivity(), placementId);
      RewardedVideoAdListener listener = createAdListener();
      // The listener is attached before loadAd, so it is in place for every callback of this load.
      rewardedVideoAd.setAdListener(listener);
      isLoading = true;
      // Start time for the 60-second throttle in isReady().
      lastLoadTime = System.currentTimeMillis();
      Log.i("FbRewardedVideoAdProxy", "load Video");
      rewardedVideoAd.loadAd(false);
      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdRequestEvent(), loadParams);

    }
  }

  @Override
  public void load() {
    loadIfAllowed();
  }

  public void scheduleLoad(int delay) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        loadIfAllowed();
      }
    }, delay);

  }

  @Override
  public void onResume(Context context) {
  }

  @Override
  public void onPause(Context context) {

  }

  @Override
  public boolean isReady() {

    boolean isReady = false;
    // There are three cases. A loaded, valid ad returns true. A loaded but invalidated ad resets
    // retries, reloads and returns false. Otherwise loading restarts only if the proxy is idle and
    // 60,000 ms have passed: with the last request at t=0, a check at t=45 s does nothing.
    if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
      if (rewardedVideoAd.isAdInvalidated()) {
        retryCount = 0;
        loadIfAllowed();
      } else {
        isReady = true;

      }
    } else {
      if (!isLoading && System.currentTimeMillis() - lastLoadTime >= 60000){
        retryCount = 0;
        loadIfAllowed();
      }
    }

    return isReady;
  }

  @Override
  public void show() {
    AdLog.info("FbRewardedVideoAdProxy", "show Video");
    // Precondition: isReady() returned true, because rewardedVideoAd is null after close,
    // onDestroy or destroyTask.
    rewardedVideoAd.show();

    AdManager.firstResume = true;
    AdManager.lastInterstitialTime = new Date();

    AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowEvent(), loadParams);
    AnalyzeManager.getInstance().trackEvent2(AdEventNames.getVideoShowEvent(), showParams);
    AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowFbEvent(), loadParams);

    // Arms the fallback destroy for 100,000 ms (100 s) after the show.
    handler.postDelayed(destroyTask, 100000);
  }

  @Override
  public void onDestroy(Context context) {
    // Queued reloads and the fallback destroy are dropped with the proxy.
    handler.removeCallbacksAndMessages(null);
    if (rewardedVideoAd != null) {
      rewardedVideoAd.destroy();
      rewardedVideoAd = null;
    }

  }

  /*
有时候 OnRewardedVideoAdListener 的 onRewardedVideoClosed()不会回调, 强制回收内部资源
   */
  private Runnable destroyTask = new Runnable() {
    @Override
    public void run() {
      // The ad is null if the close callback or onDestroy already freed it, so the task then does
      // nothing.
      if (rewardedVideoAd != null) {
        AdLog.debug("FbRewardedVideoAdProxy", " 强制销毁 facebook 激励视频 ");
        rewardedVideoAd.destroy();
        rewardedVideoAd = null;
      }


    }
  };
}
