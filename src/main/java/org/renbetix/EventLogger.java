/*
 * Writes analytics events to Logcat under the tag "dadian". The one-argument logEvent passes null
 * parameters, and the two-argument form appends each key and value of the map into one line. The
 * class also holds lazily created Firebase and Facebook loggers and a converter from parameter
 * maps to a Bundle.
 */
package org.renbetix;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class EventLogger {
    public static void logEvent(String key) {
        logEvent(key, null);
    }

    public static void logEvent(String key, Map<String, Object> objectParams) {
        StringBuilder logBuilder = new StringBuilder();
        // A null map yields an empty parameter part, and pairs appear in the map's own key
        // iteration order.
        if (objectParams != null) {
            Set<String> absKays = objectParams.keySet();
            for (String absKay : absKays) {
                logBuilder.append(" key=").append(absKay).append("  value=").append(objectParams.get(absKay)).append("    ");
            }
        }
        Log.i("dadian", "action=" + key + "  参数=" + logBuilder.toString());
    }

    private static Object firebaseAnalytics, facebookLogger;

    /**
     * Caches the instance in a static field after the first success. On an exception it returns a
     * new NoopTracker without caching it, so the next call tries to create the instance again;
     * getFacebook below works the same way.
     */
    private static Object getFirebase(Context context) {
        if (firebaseAnalytics != null) return firebaseAnalytics;
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            return firebaseAnalytics;
        } catch (Exception e) {
            return new NoopTracker();
        }
    }

    private static Object getFacebook(Context context) {
        if (facebookLogger != null) return facebookLogger;
        try {
            facebookLogger = AppEventsLogger.newLogger(context);
            return facebookLogger;
        } catch (Exception e) {
            return new NoopTracker();
        }
    }

    /**
     * Each value goes through instanceof checks whose types do not overlap, so at most one put
     * runs per key. Null values and types not listed are left out, and any ArrayList is stored as
     * a string list without checking its elements.
     */
    private static Bundle toBundle(Map<String, Object> objectParams) {
        // init Bundle params
        Bundle params = new Bundle();
        if (objectParams != null) {
            Set<String> absKays = objectParams.keySet();
            for (String absKay : absKays) {
                Object obj = objectParams.get(absKay);

                if (obj instanceof Boolean)
                    params.putBoolean(absKay, (Boolean) obj);

                if (obj instanceof Byte) params.putByte(absKay, (Byte) obj);

                if (obj instanceof Short) params.putShort(absKay, (Short) obj);

                if (obj instanceof Integer) params.putInt(absKay, (Integer) obj);

                if (obj instanceof Long) params.putLong(absKay, (Long) obj);

                if (obj instanceof Float) params.putFloat(absKay, (Float) obj);

                if (obj instanceof Double) params.putDouble(absKay, (Double) obj);

                if (obj instanceof String) params.putString(absKay, (String) obj);

                if (obj instanceof boolean[]) params.putBooleanArray(absKay, (boolean[]) obj);

                if (obj instanceof byte[]) params.putByteArray(absKay, (byte[]) obj);

                if (obj instanceof short[]) params.putShortArray(absKay, (short[]) obj);

                if (obj instanceof int[]) params.putIntArray(absKay, (int[]) obj);

                if (obj instanceof long[]) params.putLongArray(absKay, (long[]) obj);

                if (obj instanceof float[]) params.putFloatArray(absKay, (float[]) obj);

                if (obj instanceof double[]) params.putDoubleArray(absKay, (double[]) obj);

                if (obj instanceof String[]) params.putStringArray(absKay, (String[]) obj);

                if (obj instanceof ArrayList) params.putStringArrayList(absKay, (ArrayList<String>) obj);
            }
        }
        return params;
    }

    // placeholder returned when an analytics SDK cannot be created
    private static class NoopTracker {
    }
}
