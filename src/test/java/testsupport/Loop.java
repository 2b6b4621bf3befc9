/*
 * Gives tests a poll loop and a log counter. until() alternates draining the main looper with 20
 * ms sleeps, and count() matches logged messages by substring.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper while the app's timers and threads work in real time.
 */
public final class Loop {
    private Loop() {
    }

    /**
     * Runs the main looper's due work until the condition holds or timeoutMillis have passed.
     */
    public static boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Drains first, so the condition sees work posted since the last pass; the condition
            // is checked at least once even with a timeout of 0.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Real time passes while the main looper keeps running. */
    public static void sleep(long millis) {
        // The condition never holds, so this runs for the full time and ignores the false result.
        until(() -> false, millis);
    }

    public static long count(String tag, String text) {
        // Matches by substring over every line logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /** The game's engine messages: the stand-in logs each one. */
    public static long gameMessages(String method) {
        return count("Unity", "." + method + "(");
    }
}
