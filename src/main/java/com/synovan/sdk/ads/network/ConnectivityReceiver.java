/*
 * Fans each connectivity-change broadcast out to every listener in the shared static listeners
 * list, calling them in insertion order from onReceive. Broadcasts with any other action are
 * ignored. Listeners add themselves to the list directly, as ThreadManager does.
 */
package com.synovan.sdk.ads.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static List<ConnectivityListener> listeners = new ArrayList<>(2);

    private static String action = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (action.equalsIgnoreCase(intent.getAction())) {
            if (listeners.size() > 0) {
                for (ConnectivityListener l : listeners) {
                    l.onConnectivityChanged();
                }
            }
        }
    }

    public interface ConnectivityListener {
        void onConnectivityChanged();
    }
}
