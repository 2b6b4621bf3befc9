package org.renbetix;

import android.content.Context;

/**
 * init must run before any helper, since every preference read and notification goes through
 * appContext.
 */
public class AppConfig {
    public static final boolean debugEnabled = true;

    // The config.url system property points it at the config server replacement for runs and tests.
    public static final String configUrl = System.getProperty("config.url", "https://settings.example");
    public static final String configAppKey = "YOUR_CONFIG_APP_KEY";

    public static final String adjustAppToken = "YOUR_ADJUST_APP_TOKEN";
    public static final String sdkKey = "YOUR_SDK_KEY";

    public static Context appContext;
    public static Class clickActivity;

    /**
     * clickActivity is the screen PushClickReceiver opens when a notification is tapped.
     */
    public static void init(Context context, Class clickActivity) {
        AppConfig.appContext = context;
        AppConfig.clickActivity = clickActivity;
    }
}
