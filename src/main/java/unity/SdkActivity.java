/*
 * Wires the app's start-up into the Unity player activity. onCreate starts the config, splash,
 * network monitoring, notifications and ads, and the lifecycle methods pass on to AdManager and
 * the coin notification clock. Because it implements the three ad listener interfaces, it is what
 * AdManager's listener lookup finds, and each callback becomes a UnitySendMessage to SdkManager
 * with the callback's name as the method.
 */
package unity;

import android.os.Bundle;

import app.splash.ActivityUtils;
import app.splash.SplashController;
import com.ads.mediation.AdManager;
import com.b.a.ads.reward.InterstitialListener;
import com.b.a.ads.reward.RewardVideoListener;
import com.b.a.ads.reward.RewardVideoReadyListener;
import com.synovan.sdk.ads.network.NetworkMonitor;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.renbetix.AdjustHelper;
import org.renbetix.AppConfig;
import org.renbetix.ConfigFetcher;
import org.renbetix.NotificationHelper;

/**
 * The game's launcher activity. It starts the app's parts over the game view and hands ad and
 * splash events on to the game as engine messages.
 */
public class SdkActivity extends UnityPlayerActivity
        implements InterstitialListener, RewardVideoListener, RewardVideoReadyListener {
    /**
     * The game object that receives this activity's messages.
     */
    private static final String GAME_OBJECT = "SdkManager";

    public static SdkActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code reached during creation can already use the static
        // reference.
        activity = this;
        super.onCreate(savedInstanceState);

        AppConfig.init(getApplicationContext(), SdkActivity.class);
        // Registered before the splash and the ads start; AdManager finds its listeners through
        // ActivityUtils.getActivity.
        ActivityUtils.init(this);
        SplashController.show();
        NetworkMonitor.register(this);
        ConfigFetcher.fetchConfigs(this);
        // Does nothing until a config's draw has opened the switch.
        AdjustHelper.initAdjust();
        NotificationHelper.start();
        AdManager.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero while the game is in front.
        NotificationHelper.coinStartMillis = 0;
        AdManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the game starts the clock of the coin notifications.
        NotificationHelper.coinStartMillis = System.currentTimeMillis();
        AdManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        AdManager.onDestroy(this);
        NetworkMonitor.unregister();
        super.onDestroy();
    }

    public void splashFinished() {
        // Not part of any listener interface; each call sends the game one splashFinished message.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "splashFinished", "");
    }

    @Override
    public void onInterstitialAdStarted() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onInterstitialAdStarted", "");
    }

    @Override
    public void onInterstitialAdClosed() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onInterstitialAdClosed", "");
    }

    @Override
    public void rewardVideoReward() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "rewardVideoReward", "");
    }

    @Override
    public void rewardVideoClose() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "rewardVideoClose", "");
    }

    @Override
    public void rewardVideoReady() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "rewardVideoReady", "");
    }

    @Override
    public void isReady(boolean ready) {
        // The only message with an argument: "true" or "false" from String.valueOf.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "isReady", String.valueOf(ready));
    }
}
