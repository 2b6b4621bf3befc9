/*
 * Keeps the ad objects in static fields that init fills, so init must run before any other call,
 * or the calls throw a NullPointerException. Interstitial calls go straight to one
 * AdMediationManager. Rewarded-video calls scan the three proxies in list order and use the first
 * one that reports ready. Lifecycle calls go to the interstitial manager, then to each video
 * proxy. Callbacks reach the game by casting the current activity to a listener interface, and
 * they do nothing when the activity does not implement it.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;

import app.splash.ActivityUtils;
import com.b.a.ads.base.AdLifecycle;
import com.b.a.ads.reward.RewardVideoListener;
import com.b.a.ads.reward.RewardVideoReadyListener;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Starts the ad networks and answers the game's ad calls: interstitials through one
 * AdMediationManager, rewarded videos through the AdMob, Facebook and Unity proxies, in that order.
 */
public class AdManager {
  public static boolean firstResume;
  public static Date lastInterstitialTime;
  /**
   * The entry of the last rewarded video the game asked for; the reward event carries it.
   */
  public static int lastEntry;

  static AdMediationManager interstitials;
  static List<AdLifecycle> rewardedVideos;

  public static void init(Activity activity) {
    // Set before any ad object is built, so the events logged by their first loads already carry
    // the prefix.
    AdEventNames.setEventPrefix(MediationConfig.eventPrefix);
    FacebookAdsSetup.initialize();
    UnityAdsSetup.initialize();

    interstitials = new AdMediationManager(activity, MediationConfig.getInterstitialConfigs());
    rewardedVideos = Arrays.<AdLifecycle>asList(
      new AdmobRewardedVideoProxy(activity, MediationConfig.admobRewardedId),
      new FacebookRewardedVideoProxy(activity, MediationConfig.facebookRewardedId),
      new UnityRewardedVideoProxy(activity, MediationConfig.unityRewardedId));
    // Every proxy starts loading at once, not on demand, so a video can already be ready at the
    // first isReady call.
    for (AdLifecycle video : rewardedVideos) {
      video.load();
    }
  }

  public static boolean showInterstitial() {
    return interstitials.tryShowAd();
  }

  public static boolean isRewardVideoReady() {
    boolean ready = readyRewardVideo() != null;
    // The game hears the answer on every call, ready or not, as well as through the return value.
    RewardVideoReadyListener listener = listener(RewardVideoReadyListener.class);
    if (listener != null) {
      listener.isReady(ready);
    }
    return ready;
  }

  public static void showRewardVideo(int entry) {
    // Stored before the ready check, so it changes even when no video is ready and nothing is
    // shown.
    lastEntry = entry;
    AdLifecycle video = readyRewardVideo();
    // With no ready video the call does nothing, and the game gets no close or reward.
    if (video != null) {
      video.show();
    }
  }

  private static AdLifecycle readyRewardVideo() {
    for (AdLifecycle video : rewardedVideos) {
      if (video.isReady()) {
        return video;
      }
    }
    return null;
  }

  public static void onResume(Context context) {
    interstitials.onResume(context);
    for (AdLifecycle video : rewardedVideos) {
      video.onResume(context);
    }
  }

  public static void onPause(Context context) {
    interstitials.onPause(context);
    for (AdLifecycle video : rewardedVideos) {
      video.onPause(context);
    }
  }

  public static void onDestroy(Context context) {
    interstitials.onDestroy(context);
    for (AdLifecycle video : rewardedVideos) {
      video.onDestroy(context);
    }
  }

  static void notifyRewardVideoReady() {
    RewardVideoReadyListener listener = listener(RewardVideoReadyListener.class);
    if (listener != null) {
      listener.rewardVideoReady();
    }
  }

  static void notifyRewardVideoReward() {
    RewardVideoListener listener = listener(RewardVideoListener.class);
    if (listener != null) {
      listener.rewardVideoReward();
    }
  }

  static void notifyRewardVideoClose() {
    RewardVideoListener listener = listener(RewardVideoListener.class);
    if (listener != null) {
      listener.rewardVideoClose();
    }
  }

  /**
   * As in AdProxyManager, the current activity is cast to the listener; an activity that is not
   * one gives a logged stack trace and null.
   */
  private static <T> T listener(Class<T> type) {
    try {
      // Class.cast returns null for a null activity and throws ClassCastException for an activity
      // of another type, so both cases end as null.
      return type.cast(ActivityUtils.getActivity());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
