/*
 * Drives ProgressSplash on Robolectric activities with real sleeps through testsupport.Loop. It
 * checks the slow fill, the fast finish and the hiding, and that a second show on a new activity
 * works too.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.go.funny.rapidgs.crazy.driller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class ProgressSplashTest {

    @Test
    public void fillsByOnePerTickThenByTenInFastModeAndHidesAt100() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty FrameLayout gives the activity a content view before the splash is shown.
        activity.setContentView(new FrameLayout(activity));
        ActivityUtils.init(activity);

        ProgressSplash.show();
        View splash = activity.findViewById(R.id.img_splash_bg);
        ProgressBar bar = activity.findViewById(R.id.splash_bar);
        assertTrue(splash.hasOnClickListeners());

        // About 5 ticks of 70 ms at +1 each.
        Loop.sleep(350);
        // At 70 ms a tick, 350 ms gives about 5; the upper bound of 15 allows for timing slack,
        // and above 0 shows that the fill started.
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 15);
        assertFalse(ProgressSplash.hidden);

        // fastMode is static and never reset here, so it stays on for the recreated splash below.
        ProgressSplash.fastMode = true;
        assertTrue(Loop.until(() -> ProgressSplash.hidden, 2500));
        assertEquals(View.GONE, ((View) splash.getParent()).getVisibility());

        // Shown again on a recreated activity, the new splash fills and hides in its turn.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        recreated.setContentView(new FrameLayout(recreated));
        ActivityUtils.init(recreated);
        ProgressSplash.show();
        View again = (View) recreated.findViewById(R.id.img_splash_bg).getParent();
        assertEquals(View.VISIBLE, again.getVisibility());
        // ProgressSplash.hidden is still true from the first splash, so this waits on the view's
        // visibility instead.
        assertTrue(Loop.until(() -> again.getVisibility() == View.GONE, 2500));
    }
}
