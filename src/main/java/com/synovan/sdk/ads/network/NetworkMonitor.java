/*
 * Registers one shared ConnectivityReceiver with the application context so connectivity
 * broadcasts reach ConnectivityReceiver's listeners. register must run before unregister, which
 * reuses the stored context. After unregister the receiver field is null, so a later unregister
 * does nothing.
 */
package com.synovan.sdk.ads.network;

import android.content.Context;
import android.content.IntentFilter;

import java.lang.ref.SoftReference;

public final class NetworkMonitor {
    private static SoftReference<Context> contextRef;
    private static ConnectivityReceiver receiver = new ConnectivityReceiver();

    public static void register(Context context) {
        contextRef = new SoftReference<Context>(context.getApplicationContext());
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        contextRef.get().registerReceiver(receiver, filter);
    }

    public static void unregister() {
        if (receiver != null) {
            contextRef.get().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
