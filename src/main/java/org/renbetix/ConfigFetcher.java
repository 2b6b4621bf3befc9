/*
 * Starts three independent ConfigRequest fetches for the module keys "referer_yes", "noti" and
 * "attribution", all against the same server and app key. Each success hands the raw string to
 * ConfigStore.saveConfig under that key. There, "attribution" can trigger the rate roll that
 * starts initAdjust, and "noti" supplies NotificationHelper's texts and schedules. Request events
 * go straight to EventLogger. Failures are ignored, so the last saved value for a key stays in
 * place.
 */
package org.renbetix;

import android.content.Context;

import java.util.Map;

import remoteconfig.ConfigCallback;
import remoteconfig.ConfigRequest;

public class ConfigFetcher {
    /**
     * Set in onStart and read in onSuccess to log elapsed time. Because these are shared by every
     * call of fetchConfigs, a later call's onStart overwrites the start time that an earlier
     * request would read.
     */
    static long referrerStartMillis, attributionStartMillis;

    public static void fetchConfigs(Context context) {
        new ConfigRequest(context,
                AppConfig.configUrl,
                AppConfig.configAppKey, "referer_yes",
                3,
                "1.0.3",
                300000,
                new ConfigCallback() {
                    @Override
                    public void onEvent(String key, Map<String, Object> params) {
                        EventLogger.logEvent(key, params);
                    }

                    @Override
                    public void onStart() {
                        referrerStartMillis = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Logs the time from onStart to this success through TimeUtils.getUseTime
                        // before saving, so the event measures the fetch and not the store.
                        EventLogger.logEvent("call_back_referrer_yes_use_time_" + TimeUtils.getUseTime(referrerStartMillis, System.currentTimeMillis()));
                        ConfigStore.saveConfig("referer_yes", data);
                    }

                    @Override
                    public void onFailure(String data) {

                    }
                }).request();

        // This request is not timed, so onStart is empty; the JSON it stores is read by
        // NotificationHelper each time a notification is built.
        new ConfigRequest(context,
                AppConfig.configUrl,
                AppConfig.configAppKey, "noti",
                3,
                "1.0.3",
                300000,
                new ConfigCallback() {
                    @Override
                    public void onEvent(String key, Map<String, Object> params) {
                        EventLogger.logEvent(key, params);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        ConfigStore.saveConfig("noti", data);
                    }

                    @Override
                    public void onFailure(String data) {
                    }
                }).request();

        new ConfigRequest(context,
                AppConfig.configUrl,
                AppConfig.configAppKey,
                "attribution",
                3,
                "1.0.3",
                300000,
                new ConfigCallback() {
                    @Override
                    public void onEvent(String key, Map<String, Object> params) {
                        EventLogger.logEvent(key, params);
                    }

                    @Override
                    public void onStart() {
                        attributionStartMillis = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(String data) {
                        EventLogger.logEvent("call_back_attribution_use_time_" + TimeUtils.getUseTime(attributionStartMillis, System.currentTimeMillis()));
                        // Saving this key can start the attribution flow, because ConfigStore
                        // decides here, at most once per install, whether to enable it.
                        ConfigStore.saveConfig("attribution", data);
                    }

                    @Override
                    public void onFailure(String data) {
                    }
                }).request();
    }
}
