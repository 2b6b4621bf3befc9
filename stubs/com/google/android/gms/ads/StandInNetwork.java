package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's ad network: it fills every request on the main looper, unless a test has
 * asked for an error with failNextLoad.
 */
public class StandInNetwork {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int nextErrorCode = -1;

    /**
     * The next AdMob load fails with this code.
     */
    public static void failNextLoad(int errorCode) {
        nextErrorCode = errorCode;
    }

    /**
     * Ends a load on the main looper: onFilled runs, or onFailed hears the error a test asked for.
     */
    public static void load(final Runnable onFilled, final LoadFailure onFailed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int errorCode = nextErrorCode;
                nextErrorCode = -1;
                if (errorCode >= 0) {
                    onFailed.onFailed(errorCode);
                } else {
                    onFilled.run();
                }
            }
        });
    }

    public interface LoadFailure {
        void onFailed(int errorCode);
    }
}
