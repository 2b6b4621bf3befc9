package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's settings; nothing here reads them.
 */
public class AdSettings {
    public static void setDebugBuild(boolean debug) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }
}
