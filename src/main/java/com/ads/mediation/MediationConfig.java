/*
 * Static ad settings read by AdManager and the proxies: the event name prefix, the ordered
 * interstitial table and the rewarded ids for each network.
 */
package com.ads.mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad settings: the networks, their placement ids and the event prefix. The ids are
 * placeholders to be replaced with the app's own.
 */
public class MediationConfig {
  public static boolean testMode = false;

  /**
   * Put in front of ad event names; the tests see actions such as driller_ad_show_fb.
   */
  static final String eventPrefix = "driller";

  private static final String unityAppId = "YOUR_UNITY_GAME_ID";

  /**
   * Interstitials in the order they are tried: network name, then placement id.
   */
  private static final String[][] interstitials = {
    {"facebook", "YOURFBAPPID_YOURFBINTERSTITIALID"},
    {"admob", "ca-app-pub-YOURPUBLISHERID/YOURADMOBINTERSTITIALID"},
    {"unity", "video"},
  };

  /**
   * AdMob ids need a "/", since the AdMob code keeps the part after the first one as ad_id.
   */
  static final String admobRewardedId = "ca-app-pub-YOURPUBLISHERID/YOURADMOBREWARDEDID";
  static final String facebookRewardedId = "YOURFBAPPID_YOURFBREWARDEDID";
  static final String unityRewardedId = "rewardedVideo";

  public static String getUnityAppId() {
    return unityAppId;
  }

  static List<AdConfig2> getInterstitialConfigs() {
    // Builds a new list on each call, with one AdConfig2 per table row in table order; item 0 of a
    // row is the network name and item 1 the placement id.
    List<AdConfig2> configs = new ArrayList<>();
    for (String[] interstitial : interstitials) {
      AdConfig2 config = new AdConfig2();
      config.setNetworkName(interstitial[0]);
      config.setPlacementId(interstitial[1]);
      configs.add(config);
    }
    return configs;
  }

  /**
   * value is the network name that configs use, compared ignoring case.
   */
  public enum AdPlatform {
    UNKNOW("unknow"), FACEBOOK("facebook"), ADMOB("admob"), UNITY("unity");

    private final String value;

    AdPlatform(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
