/*
 * Launches SdkActivity under Robolectric and checks what start-up wires up: the static activity
 * references, and the UnityPlayer view with the splash as its first child. It also checks the
 * receivers for connectivity and unlock, and the config requests and rewarded video loads that
 * start-up logs. The second test checks the version tag, and that incrementUplevel writes to
 * uplevel in prefs "xxx".
 */
package unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import app.splash.ActivityUtils;
import com.go.funny.rapidgs.crazy.driller.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renbetix.AppConfig;
import org.renbetix.ConfigStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {

    @Test
    public void launchSetsUpSplashReceiversConfigsAndAds() {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class).setup().get();

        assertSame(activity, SdkActivity.activity);
        assertSame(activity, ActivityUtils.getActivity());
        assertEquals(SdkActivity.class, AppConfig.clickActivity);

        // The content frame's first child is the game view, and the splash sits inside it.
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(game instanceof UnityPlayer);
        View splash = game.getChildAt(0);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertTrue(splash.findViewById(R.id.lottie_progress_bar) != null);

        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        assertTrue(app.hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        assertTrue(app.hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));

        // The three configs are asked for, and the rewarded videos load and report ready.
        assertTrue(Loop.until(() -> Loop.count("dadian", "action=remote_config_request") >= 3, 5000));
        assertTrue(Loop.count("dadian", "action=driller_ad_request") >= 2);
        assertTrue(Loop.gameMessages("rewardVideoReady") >= 2);
    }

    @Test
    public void versionTagAndLevelCounter() {
        Robolectric.buildActivity(SdkActivity.class).setup();

        assertEquals("1.0_1", ActivityUtils.getVersionTag());
        // Starts from the value after launch, since the counter need not begin at 0.
        int level = ConfigStore.getUplevel();
        ConfigStore.incrementUplevel();
        ConfigStore.incrementUplevel();
        // Reads straight from the prefs with -1 as the default, so a missing key fails.
        assertEquals(level + 2, RuntimeEnvironment.getApplication()
                .getSharedPreferences("xxx", 0).getInt("uplevel", -1));
    }
}
