/*
 * Persists fetched config strings and derived flags in one private preferences file, and turns the
 * "attribution" config into per-install yes/no decisions. saveConfig always stores the string
 * first. For "referer_yes" it then logs the enable flag; for "attribution" it rolls a random
 * number against each enable rate, writing a handled flag and a can-use flag. When the first roll
 * allows it, initAdjust is posted to the main thread, where its own checks read these flags. The
 * getters return empty string, false or 0 until something is saved.
 */
package org.renbetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Random;

import org.json.JSONObject;

public class ConfigStore {
    public static void saveConfig(String key, String data) {
        getPrefs().edit().putString(key, data).apply();

        Log.i("MySp", "setConfigData  moudelid=" + key + " data=" + data);
        // Parse errors or a missing "enable" key are swallowed here; the raw string is already
        // saved above.
        if (key.equals("referer_yes")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getBoolean("enable")) {
                    EventLogger.logEvent("referrer_yes_true");
                } else {
                    EventLogger.logEvent("referrer_yes_false");
                }
            } catch (Throwable t) {
            }
        }

        if (key.equals("attribution")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                //adjust
                int adjustEnableRate = jsonObject.getInt("adjustEnableRate");
                // The handled flag is written before rolling, so later config refreshes never roll
                // again, even when this roll closed the switch.
                if (!isAdjustHandled()) {
                    markAdjustHandled();

                    EventLogger.logEvent("adjust_switch_enable_rate_" + adjustEnableRate);
                    // nextInt(100)+1 gives 1 to 100. A rate of 30 opens on rolls 1 to 30, about 30
                    // in 100 installs; a rate of 0 never opens, and 100 or more always does.
                    int randomAdjustInt = (new Random().nextInt(100)) + 1;
                    EventLogger.logEvent("adjust_switch_random_" + randomAdjustInt);
                    Log.i("MySp", "randomAdjust=" + randomAdjustInt);

                    if (randomAdjustInt <= adjustEnableRate) {
                        EventLogger.logEvent("adjust_switch_open");
                        setCanUseAdjust(true);
                        // Posting runs initAdjust on the main looper; apply has already updated
                        // the in-memory preferences, so its checks see both flags set.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdjustHelper.initAdjust();
                            }
                        });
                    } else {
                        EventLogger.logEvent("adjust_switch_close");
                        setCanUseAdjust(false);
                    }
                }

                //appsflyer
                int appsflyerEnableRate = jsonObject.getInt("appsflyerEnableRate");
                if (!isAppsFlyerHandled()) {
                    markAppsFlyerHandled();

                    int randomAppsFlyerInt = (new Random().nextInt(100)) + 1;
                    Log.i("MySp", "randomAppsFlyer=" + randomAppsFlyerInt);

                    if (randomAppsFlyerInt <= appsflyerEnableRate) {
                        setCanUseAppsFlyer(true);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        setCanUseAppsFlyer(false);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static String getConfig(String key) {
        return getPrefs().getString(key, "");
    }

    private static void markAdjustHandled() {
        getPrefs().edit().putBoolean("isHandleAdjust", true).apply();
    }

    public static boolean isAdjustHandled() {
        return getPrefs().getBoolean("isHandleAdjust", false);
    }

    private static void setCanUseAdjust(boolean canUse) {
        getPrefs().edit().putBoolean("canUseAdjust", canUse).apply();
    }

    public static boolean canUseAdjust() {
        return getPrefs().getBoolean("canUseAdjust", false);
    }

    private static void markAppsFlyerHandled() {
        getPrefs().edit().putBoolean("isHandleAppsFlyer", true).apply();
    }

    public static boolean isAppsFlyerHandled() {
        return getPrefs().getBoolean("isHandleAppsFlyer", false);
    }

    private static void setCanUseAppsFlyer(boolean canUse) {
        getPrefs().edit().putBoolean("canUseAppsFlyer", canUse).apply();
    }

    public static boolean canUseAppsFlyer() {
        return getPrefs().getBoolean("canUseAppsFlyer", false);
    }

    /**
     * Reads the current count and writes one more; from the default 0, the first call stores 1.
     */
    public static void incrementUplevel() {
        getPrefs().edit().putInt("uplevel", getUplevel() + 1).apply();
    }

    public static int getUplevel() {
        return getPrefs().getInt("uplevel", 0);
    }

    private static SharedPreferences getPrefs() {
        return AppConfig.appContext.getSharedPreferences("xxx", Context.MODE_PRIVATE);
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
}
