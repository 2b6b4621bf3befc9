package com.c.a;

import android.content.Context;

/**
 * Stand-in for Adjust's config, under the names the app's code uses.
 */
public class g_2 {
    al listener;

    /**
     * All three arguments are ignored in this stub; Adjust's config checks the token and
     * environment.
     */
    public g_2(Context context, String appToken, String environment) {
    }

    public void a(al attributionListener) {
        this.listener = attributionListener;
    }
}
