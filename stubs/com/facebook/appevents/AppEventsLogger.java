package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for Facebook's app events logger; the app logs its events to logcat itself.
 */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
