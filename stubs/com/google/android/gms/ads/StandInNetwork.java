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
     * Called on the main looper when a load ends: -1 when filled, else the error code.
     */
    public static int takeLoadResult() {
        int errorCode = nextErrorCode;
        nextErrorCode = -1;
        return errorCode;
    }
}
