/*
 * Loads and shows one AdMob rewarded ad and reports each request, fill, failure, show and reward
 * to AnalyzeManager using prebuilt parameter maps. Each load() creates a fresh RewardedAd whose
 * load callback clears isLoading, counts failures and schedules retries. The show callback reports
 * the reward and the close to AdManager, then queues a reload 2 s after the close. The isLoading,
 * loadErrorCount and lastLoadTime fields are shared by load(), isReady() and both callbacks.
 */
package com.ads.mediation;

import app.splash.ActivityUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.mediation.MediationConfig.AdPlatform;
import com.b.a.ads.base.AdLifecycle;
import com.ads.sdk.mediation.error.AdError2;
import com.synovan.sdk.ads.network.ThreadManager;
import com.ads.sdk.util.AdLog;

import java.util.Date;
import java.util.HashMap;

/**
 * Wraps one AdMob rewarded ad behind AdLifecycle. isReady() may also start a reload, and show()
 * plays the ad.
 */
public class AdmobRewardedVideoProxy implements AdLifecycle {
  private Context context;
  private String adUnitId;

  /**
   * This handler is bound to the main looper, so load() calls from scheduleLoad run on the UI
   * thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private HashMap<String, Object> loadParams = new HashMap<>();
  private HashMap<String, Object> errorParams = new HashMap<>();
  private HashMap<String, Object> rewardParams = new HashMap<>();
  private HashMap<String, Object> showParams = new HashMap<>();

  private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;

  /**
   * Counts consecutive failed loads. load() stops at 3; a successful load resets the count, and so
   * does isReady() once 60 s have passed.
   */
  private int loadErrorCount = 0;
  private boolean isLoading = false;
  private long lastLoadTime = 0;


  AdmobRewardedVideoProxy(Context context, String adUnitId) {
    this.context = context;
    this.adUnitId = adUnitId;

    // The ad unit id must contain a '/', and its second segment becomes ad_id: "a/b/c" gives "b".
    // An id with no '/' makes index 1 out of bounds, so the constructor throws.
    String adId = adUnitId.split("/")[1];
    loadParams.put("ad_source", "Admob");
    loadParams.put("ad_id", adId);
    // showParams is copied before "entry" is added, so it is the only map without that key.
    // errorParams and rewardParams are copied afterwards and start with entry "2".
    showParams.putAll(loadParams);
    loadParams.put("entry", "2");

    errorParams.putAll(loadParams);
    rewardParams.putAll(loadParams);
  }

  @Override
  public void load() {
    AdLog.debug("RewardedVideoAdProxy", "load: loadErrorTimes " + loadErrorCount  + "; isAdLoading: " + isLoading);
    // A call made while a load is in flight is dropped, not queued.
    if (loadErrorCount < 3 && !isLoading) {
      AdLog.debug("RewardedVideoAdProxy", "start Loading ");
      isLoading = true;
      // Start time for the 60-second reload throttle in isReady().
      lastLoadTime = System.currentTimeMillis();

      // This replaces any earlier ad object. The request event is tracked as the load starts,
      // before any fill result arrives.
      rewardedAd = createRewardedAd(adUnitId);
      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdRequestEvent(), loadParams);
    }
  }

  /**
   * The delay is in milliseconds, and load() applies its own guard when the task runs.
   */
  public void scheduleLoad(int delay) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        load();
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
    boolean isReady = rewardedAd.isLoaded();
    // Example: the last load started at t=0 and failed. A check at t=30 s does nothing, while a
    // check at t=61 s clears the error count and reloads. The method still returns the status read
    // before that reload, which is false.
    if (!isReady && !isLoading && System.currentTimeMillis() - lastLoadTime >= 60000){
      loadErrorCount = 0;
      load();
    }

    AdLog.debug("RewardedVideoAdProxy", "isReady " + isReady);
    return isReady;
  }

  @Override
  public void show() {
    // Expects an ad that isReady() just reported as loaded. The analytics events are sent after
    // the show call.
    rewardedAd.show(ActivityUtils.getActivity(),
      new AdmobFullScreenCallback());


    AdManager.firstResume = true;
    AdManager.lastInterstitialTime = new Date();

    // The ad_show and ad_show_am events carry loadParams, which include "entry", while video_show
    // carries showParams, which do not.
    AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowEvent(), loadParams);
    AnalyzeManager.getInstance().trackEvent2(AdEventNames.getVideoShowEvent(), showParams);
    AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdShowAmEvent(), loadParams);

  }

  @Override
  public void onDestroy(Context context) {
  }

  private com.google.android.gms.ads.rewarded.RewardedAd createRewardedAd(String adUnitId) {
    com.google.android.gms.ads.rewarded.RewardedAd rewardedAd =
      new com.google.android.gms.ads.rewarded.RewardedAd(context, adUnitId);

    rewardedAd.loadAd(AdMobUtils.createAdRequest(),
      new AdmobRewardedLoadCallback());
    return rewardedAd;
  }


  class AdmobRewardedLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {
    /** Called when the rewarded ad has been successfully loaded. */
    @Override
    public void onRewardedAdLoaded() {
      super.onRewardedAdLoaded();
      AdLog.debug("RewardedVideoAdProxy", "onRewardedAdLoaded");
      AdManager.notifyRewardVideoReady();

      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), loadParams);
      // Clearing the count lets later load() calls pass the three-failure guard again.
      loadErrorCount = 0;
      isLoading = false;
    }

    @Override
    public void onRewardedAdFailedToLoad(int i) {
      super.onRewardedAdFailedToLoad(i);
      AdLog.debug("RewardedVideoAdProxy", "onRewardedAdFailedToLoad " + i);
      isLoading = false;
      loadErrorCount += 1;
      // Each failure overwrites ad_cause, so errorParams holds only the latest error code.
      errorParams.put("ad_cause", "" + i);
      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getAdFillEvent(), errorParams);

      // Retry policy by mapped error: network errors retry after 10 s on ThreadManager and other
      // errors after 60 s on the main handler. No fill waits until isReady() reloads after the
      // 60 s throttle.
      AdError2 error = AdError2.fromErrorCode(AdPlatform.ADMOB, i);
      if (AdError2.NETWORK_ERROR == error) {
        ThreadManager.getInstance().postDelayed(new Runnable() {
          @Override
          public void run() {
            // load() re-checks loadErrorCount here, so after a third consecutive failure this
            // retry does nothing.
            load();
          }
        }, 10000);
      } else if (AdError2.OTHER_ERROR == error) {
        // Goes through scheduleLoad, so it runs on the main handler after 60,000 ms.
        scheduleLoad(1000 * 60);
      } else if (AdError2.NO_FILL == error){
        AdLog.debug("RewardedVideoAdProxy", " no fill dothing ");
      }
    }
  }



  class AdmobFullScreenCallback extends com.google.android.gms.ads.rewarded.RewardedAdCallback {
    @Override
    public void onRewardedAdOpened() {
      super.onRewardedAdOpened();
      AdLog.debug("RewardedVideoAdProxy", "onRewardedAdOpened ");

    }

    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem ad) {
      AdLog.debug("RewardedVideoAdProxy", "onUserEarnedReward ");

      AdManager.notifyRewardVideoReward();
      // Reads AdManager.lastEntry when the reward fires and overwrites the "2" copied in the
      // constructor.
      rewardParams.put("entry", "" + AdManager.lastEntry);
      AnalyzeManager.getInstance().trackEvent2(AdEventNames.getVideoRewardEvent(), rewardParams);
    }

    @Override
    public void onRewardedAdClosed() {
      super.onRewardedAdClosed();
      AdLog.debug("RewardedVideoAdProxy", "onRewardedAdClosed ");
      // The reload is queued before AdManager is told about the close.
      scheduleLoad(2000);
      AdManager.notifyRewardVideoClose();
    }
  }


}
