/*
 * Two callbacks, one for a reward video's reward and one for its close.
 */
package com.b.a.ads.reward;

public interface RewardVideoListener {

    public void rewardVideoReward();

    public void rewardVideoClose();


}
