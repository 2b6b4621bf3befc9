/*
 * Builds analytics event names by joining one shared prefix with fixed suffixes. The prefix is
 * static and can only be set from inside this package, so every getter uses whichever prefix was
 * set last. Each call concatenates afresh, so names returned earlier keep the old prefix. Until
 * setEventPrefix runs the prefix is null, and Java string concatenation then produces names such
 * as "null_ad_request".
 */
package com.ads.mediation;

public class AdEventNames {

  /**
   * Read by every getter and written only by setEventPrefix.
   */
  private static String eventPrefix;
  private static String userSuffix ="_user";
  private static String appStartSuffix ="_app_start";
  private static String appLeaveSuffix ="_app_leave";
  private static String appResumeSuffix ="_app_resume";
  private static String appLiveSuffix ="_app_live";

  private static String adRequestSuffix ="_ad_request";
  private static String adFillSuffix ="_ad_fill";
  private static String adShowSuffix ="_ad_show";

  private static String interstitialShowSuffix ="_interstitial_show";
  private static String videoShowSuffix ="_video_show";

  private static String adShowFbSuffix ="_ad_show_fb";
  private static String adShowAmSuffix ="_ad_show_am";
  private static String adShowUnSuffix ="_ad_show_un";
  private static String adClickSuffix ="_ad_click";

  private static String afChannelSuffix ="_af_channel";
  private static String fbInstallSuffix ="_fb_install";
  private static String adTriggerShowSuffix ="_ad_trigger_show";
  private static String videoRewardSuffix ="_video_reward";
  private static String abnormalIdsSuffix ="_abnormal_ids";


  /**
   * For example, with the prefix "game" this returns "game_user".
   */
  public static String getUserEvent() {
    return eventPrefix + userSuffix;
  }

  /**
   * This method is package-private, so only code in com.ads.mediation can change the prefix, and
   * the change applies to all later getter calls.
   */
  static void setEventPrefix(String prefix) {
    eventPrefix = prefix;
  }

  public static String getAppStartEvent() {
    return eventPrefix + appStartSuffix;
  }
  public static String getAppLeaveEvent() { return eventPrefix + appLeaveSuffix; }
  public static String getAppResumeEvent() { return eventPrefix + appResumeSuffix; }
  public static String getAppLiveEvent() { return eventPrefix + appLiveSuffix; }

  public static String getAdRequestEvent() {
    return eventPrefix + adRequestSuffix;
  }
  public static String getAdFillEvent() { return eventPrefix + adFillSuffix; }
  public static String getAdShowEvent() { return eventPrefix + adShowSuffix; }
  public static String getInterstitialShowEvent() { return eventPrefix+interstitialShowSuffix; }
  public static String getAdShowFbEvent() { return eventPrefix + adShowFbSuffix; }
  public static String getAdShowAmEvent() { return eventPrefix + adShowAmSuffix; }


  public static String getAdShowUnEvent() { return eventPrefix + adShowUnSuffix; }

  public static String getVideoShowEvent() { return eventPrefix+ videoShowSuffix; }

  public static String getAdClickEvent() { return eventPrefix+ adClickSuffix; }
  public static String getFbInstallEvent() { return eventPrefix+ fbInstallSuffix; }

  public static String getAdTriggerShowEvent() { return eventPrefix+ adTriggerShowSuffix; }

  public static String getVideoRewardEvent() { return eventPrefix+ videoRewardSuffix; }

  public static String getAbnormalIdsEvent() { return eventPrefix+ abnormalIdsSuffix; }

}
