/*
 * Launches SdkActivity and checks the circle splash's rule: it hides at the later of two moments,
 * seven seconds after launch or the game's init, then sends one splashFinished message.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loop;
import unity.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashCircleViewTest {
    private View splash;
    private long launchedAt;

    @Before
    public void launch() {
        // The static flags are reset, so each test starts with a shown splash and a game not yet
        // inited.
        SplashCircleView.hidden = false;
        SplashCircleView.hideRequested = false;
        SplashCircleView.unityInited = false;
        // Taken before the activity is built, so the 7000 ms check measures from before launch.
        launchedAt = System.currentTimeMillis();
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The splash is the first child of the content view's first child.
        splash = game.getChildAt(0);
    }

    @Test
    public void gameInitedBeforeSevenSecondsHidesAtSevenSeconds() {
        SplashCircleView.onUnityInited();

        Loop.sleep(1000);
        assertEquals(View.VISIBLE, splash.getVisibility());

        assertTrue(Loop.until(() -> splash.getVisibility() == View.GONE, 9000));
        assertTrue(System.currentTimeMillis() - launchedAt >= 7000);
        // Waiting 600 ms lets a late message, or a second one, arrive before counting.
        Loop.sleep(600);
        assertEquals(1, Loop.gameMessages("splashFinished"));
    }

    @Test
    public void gameInitedAfterSevenSecondsHidesThen() {
        Loop.sleep(7500);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Past seven seconds without init, the splash stays up and nothing is sent.
        assertEquals(0, Loop.gameMessages("splashFinished"));

        SplashCircleView.onUnityInited();
        assertTrue(Loop.until(() -> splash.getVisibility() == View.GONE, 2000));
        Loop.sleep(600);
        assertEquals(1, Loop.gameMessages("splashFinished"));
    }
}
