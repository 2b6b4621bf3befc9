/*
 * Callbacks for a reward video turning ready and for reporting its readiness.
 */
package com.b.a.ads.reward;

public interface RewardVideoReadyListener {
    public void rewardVideoReady();

    public void isReady(boolean ready);
}
