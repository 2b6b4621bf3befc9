package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity Ads: once initialised, every placement is filled and ready. A show reports
 * start to every listener, then on the main looper the finish (completed, unless a test has asked
 * for another with finishNextShow) and the placement ready again.
 */
public class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static FinishState nextFinish = FinishState.COMPLETED;

    /**
     * The next show finishes in this state; later ones complete.
     */
    public static void finishNextShow(FinishState state) {
        nextFinish = state;
    }

    /**
     * gameId and testMode are ignored and initialisation completes at once, whereas Unity Ads
     * initialises asynchronously.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode) {
        if (listener != null) {
            addListener(listener);
        }
        initialized = true;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Any placement id counts as ready once initialised, whereas in Unity Ads readiness is per
     * placement.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, final String placementId) {
        if (!initialized) {
            return;
        }
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
        }
        final FinishState finish = nextFinish;
        nextFinish = FinishState.COMPLETED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsFinish(placementId, finish);
                }
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, SHOW_ERROR
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }
}
