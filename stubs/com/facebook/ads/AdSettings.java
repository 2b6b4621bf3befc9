package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's settings: it keeps what it is told.
 */
public class AdSettings {
    private static boolean debugBuild;
    private static IntegrationErrorMode integrationErrorMode;

    public static void setDebugBuild(boolean debug) {
        debugBuild = debug;
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }
}
