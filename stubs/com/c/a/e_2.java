package com.c.a;

/**
 * Stand-in for Adjust, under the names the app's code uses: a(config) starts it, i() gives the
 * attribution, b() and c() hear resume and pause. The attribution comes from Adjust's servers,
 * so there is none until a test hands one in with deliverAttribution.
 */
public class e_2 {
    private static g_2 config;
    private static f_2 attribution;

    public static void a(g_2 adjustConfig) {
        config = adjustConfig;
    }

    public static f_2 i() {
        return attribution;
    }

    public static void b() {
    }

    public static void c() {
    }

    public static void deliverAttribution(f_2 newAttribution) {
        attribution = newAttribution;
        if (config != null && config.listener != null) {
            config.listener.a(newAttribution);
        }
    }
}
