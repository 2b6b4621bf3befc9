package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's ads: a network that fills every request. A load
 * reports loaded on the main looper, unless a test has asked for an error with failNextLoad.
 */
public abstract class StandInAd implements Ad {
    private static int nextErrorCode;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    AdListener listener;
    boolean adLoaded;
    boolean destroyed;

    /**
     * The next load of any Facebook ad fails with this code.
     */
    public static void failNextLoad(int errorCode) {
        nextErrorCode = errorCode;
    }

    void requestLoad() {
        adLoaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                int errorCode = nextErrorCode;
                nextErrorCode = 0;
                if (errorCode != 0) {
                    listener.onError(StandInAd.this, new AdError(errorCode, "stand-in load error " + errorCode));
                } else {
                    adLoaded = true;
                    listener.onAdLoaded(StandInAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Always false in this stub; a real Audience Network ad becomes invalidated once it expires.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void destroy() {
        destroyed = true;
        adLoaded = false;
    }
}
