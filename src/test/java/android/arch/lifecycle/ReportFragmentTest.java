/*
 * Runs a LifecycleRegistryOwner activity through Robolectric and checks that two p.a calls leave
 * one fragment, and that the registry's state then follows each lifecycle step.
 */
package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    /**
     * Implements LifecycleRegistryOwner so that the registry it returns is the one whose state the
     * test reads.
     */
    public static class OwnerActivity extends Activity implements LifecycleRegistryOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public LifecycleRegistry getLifecycle() {
            return registry;
        }
    }

    @Test
    public void addedOnceAndForwardsEachEventToTheRegistry() {
        ActivityController<OwnerActivity> controller = Robolectric.buildActivity(OwnerActivity.class).create();
        OwnerActivity activity = controller.get();
        p.a(activity);
        // The second call on the same activity must not add another fragment.
        p.a(activity);
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        // Only create has run, so the state is CREATED.
        assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());

        controller.start().resume();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        controller.pause();
        // ON_PAUSE moves RESUMED back down to STARTED, not to CREATED.
        assertEquals(Lifecycle.State.STARTED, activity.getLifecycle().getCurrentState());
        controller.stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
    }
}
