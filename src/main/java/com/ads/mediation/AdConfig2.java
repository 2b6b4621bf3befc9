/*
 * Holds one placement id and the ad network name for it. The mediation manager reads these fields
 * to decide which interstitial adapter to build.
 */
package com.ads.mediation;

class  AdConfig2 {

  private String placementId;
  private String networkName;

  public String getPlacementId() {
    return placementId;
  }

  public void setPlacementId(String id) {
    this.placementId = id;
  }

  public String getNetworkName() {
    return networkName;
  }

  public void setNetworkName(String name) {
    this.networkName = name;
  }

}
