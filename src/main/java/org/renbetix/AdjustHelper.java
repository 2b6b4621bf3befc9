/*
 * Builds a g_2 config from the app context, AppConfig.adjustAppToken and "production", hands it to
 * e_2.a, and keeps the net and adgroup values that e_2 reports in the "network" preferences. Those
 * values can arrive in three ways: through the callback set on the config, through a read right
 * after start, or through a main-thread poll that retries each second. The poll stops as soon as
 * one of these has saved a result. hasAttribution reads the stored pair back, and after start
 * every activity resume and pause is passed on to e_2.
 */
package org.renbetix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.c.a.al;
import com.c.a.e_2;
import com.c.a.f_2;
import com.c.a.g_2;

public class AdjustHelper {

    /**
     * Runs only when ConfigStore has recorded both that the rate roll happened and that it allowed
     * use. ConfigStore.saveConfig posts this call to the main thread right after setting both
     * flags, so the checks pass on that path.
     */
    public static void initAdjust() {
        if (!ConfigStore.isAdjustHandled()) return;
        if (!ConfigStore.canUseAdjust()) return;

        // Captured before the config is built so the callback can log how long the first result
        // took to arrive.
        long startTime = System.currentTimeMillis();
        g_2 adjustConfig = new g_2(AppConfig.appContext, AppConfig.adjustAppToken, "production");
        adjustConfig.a(new al() {
            @Override
            public void a(f_2 attribution) {
                if (attribution != null) {
                    EventLogger.logEvent("call_back_adjust_use_time_" + TimeUtils.getUseTime(startTime, System.currentTimeMillis()));
                    EventLogger.logEvent("AdjustAttr_trackerName_" + attribution.b);
                    EventLogger.logEvent("AdjustAttr_network_" + attribution.c);
                    EventLogger.logEvent("AdjustAttr_campaign_" + attribution.d);
                    EventLogger.logEvent("AdjustAttr_adgroup_" + attribution.e);
                    EventLogger.logEvent("AdjustAttr_creative_" + attribution.f);
                    EventLogger.logEvent("AdjustAttr_clickLabel_" + attribution.g);
                    // Only the values logged as network and adgroup are persisted; the other
                    // fields go to the event log alone.
                    saveAttribution(attribution.c, attribution.e);
                }
            }
        });

        EventLogger.logEvent("adjust_switch_init_adjust");
        e_2.a(adjustConfig);

        // Covers the case where a result already exists at start time, so the poll is started only
        // when it does not.
        subAttrAfterInitOk();

        ((Application) AppConfig.appContext.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    private static void subAttrAfterInitOk() {
        f_2 attribution = e_2.i();
        if (attribution == null) {
            EventLogger.logEvent("adjust_switch_init_attr_null");
            attrHandler.sendEmptyMessage(1);
        } else {
            EventLogger.logEvent("adjust_switch_init_attr_not_null");
            saveAttribution(attribution.c, attribution.e);
        }
    }

    // Polls every second until an attribution has been stored
    private static Handler attrHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Stops once both stored values are non-empty, for example after the callback saved
            // them. Otherwise it reschedules only while e_2.i() returns null; the first non-null
            // result is saved and ends the poll, even if its values are empty.
            if (TextUtils.isEmpty(getNet()) || TextUtils.isEmpty(getAdgroup())) {
                f_2 attribution = e_2.i();
                if (attribution != null) {
                    EventLogger.logEvent("adjust_switch_init_attr_delay");
                    saveAttribution(attribution.c, attribution.e);
                } else {
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    private static void saveAttribution(String net, String adgroup) {
        AppConfig.appContext.getSharedPreferences("network", Context.MODE_PRIVATE).edit().putString("net", net)
                .putString("adgroup", adgroup).apply();
    }

    private static String getNet() {
        return AppConfig.appContext.getSharedPreferences("network", Context.MODE_PRIVATE).getString("net", "");
    }

    private static String getAdgroup() {
        return AppConfig.appContext.getSharedPreferences("network", Context.MODE_PRIVATE).getString("adgroup", "");
    }

    /**
     * True when adgroup holds something other than "null" (any case), or when net holds something
     * other than "organic". Example: net "Organic" with adgroup "" gives false, while the same net
     * with adgroup "ag1" gives true.
     */
    public static boolean hasAttribution() {
        String adgroup = getAdgroup();
        String net = getNet();
        return (!TextUtils.isEmpty(adgroup) && !adgroup.equalsIgnoreCase("null")) ||
                (!TextUtils.isEmpty(net) && !net.equalsIgnoreCase("organic"));
    }

    private final static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        /**
         * Applies to every activity in the app, because the tracker is registered on the
         * Application; the other callbacks do nothing.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            e_2.b();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            e_2.c();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
