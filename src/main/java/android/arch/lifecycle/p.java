/*
 * Attaches a fragment with no UI to an activity under a fixed tag and turns the fragment's
 * lifecycle callbacks into Lifecycle events for that activity. The static a(Activity) adds at most
 * one instance and runs the transaction at once; b(Activity) finds it again by the same tag. Each
 * override calls super first. For create, start and resume it then notifies the optional a_2
 * listener set through a(a_2), and then forwards the matching event.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class p extends Fragment {
    private static final String a =
            "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";

    interface a_2 {
        void a();
        void b();
        void c();
    }

    /**
     * Returns null when no fragment has been added under the tag yet.
     */
    static p b(Activity activity) {
        return (p) activity.getFragmentManager().findFragmentByTag(
                a);
    }

    // Adds this fragment to the activity once
    public static void a(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag(a) == null) {
            fragmentManager.beginTransaction().add(new p(), a)
                    .commit();
            // Runs the commit right away so that a second call straight after finds the fragment
            // and adds no duplicate; commit alone only schedules the transaction.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Optional listener that may be null, so each notify helper checks it before calling.
     */
    private a_2 b;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        b(b);
        a(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        c(b);
        a(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        d(b);
        a(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        a(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        a(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a(Lifecycle.Event.ON_DESTROY);
        // Drops the listener after the last event so the fragment no longer holds it.
        b = null;
    }

    private void b(a_2 callbacks) {
        if (callbacks != null) {
            callbacks.a();
        }
    }

    private void c(a_2 callbacks) {
        if (callbacks != null) {
            callbacks.b();
        }
    }

    private void d(a_2 callbacks) {
        if (callbacks != null) {
            callbacks.c();
        }
    }

    // Forwards the event to the hosting activity's lifecycle
    private void a(Lifecycle.Event event) {
        Activity activity = getActivity();
        // Registry owners are handled first and return early; other LifecycleOwners get the event
        // only when their Lifecycle is a LifecycleRegistry, and any other activity is ignored.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops further callbacks.
     */
    void a(a_2 callbacks) {
        this.b = callbacks;
    }
}
