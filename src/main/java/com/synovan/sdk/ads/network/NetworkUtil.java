/*
 * Wi-Fi is checked first, so a device with both Wi-Fi and mobile up reports 1. A network that is
 * still connecting counts the same as a connected one. A missing ConnectivityManager gives 0, and
 * ThreadManager treats any nonzero result as online.
 */
package com.synovan.sdk.ads.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 获得当前网络类型
     *
     * @return 0：没有网络 1：WIFI网络 2：移动网络
     */
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return netType;
        }

        NetworkInfo.State wifi = connMgr.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();

        if (wifi == NetworkInfo.State.CONNECTED) {
            netType = 1;
        } else if (wifi == NetworkInfo.State.CONNECTING) {
            netType = 1;
        } else {
            // A device without a mobile radio has no mobile NetworkInfo.
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State gprs = mobile == null ? null : mobile.getState();
            if ((gprs == NetworkInfo.State.CONNECTED)
                    || (gprs == NetworkInfo.State.CONNECTING)) {
                netType = 2;
            }
        }
        // Stays 0 when Wi-Fi is down and mobile is missing, disconnected or in any other state.
        return netType;
    }

}
