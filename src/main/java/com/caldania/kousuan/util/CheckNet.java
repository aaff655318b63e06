/*
 * Sorts the active connection into 0 none, 1 2G, 2 other mobile or other type, or 3 Wi-Fi. isWifi
 * is true only for 3.
 */
package com.caldania.kousuan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Kind of the current connection: 0 none, 1 2G, 2 3G/4G, 3 Wi-Fi.
 */
public class CheckNet {

    public static int getCheckNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi is checked before the subtype, because the switch only sorts cellular generations.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 3;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            default:
                // Any other subtype lands here, including unknown, and so does any non-Wi-Fi type.
                return 2;
        }
    }

    public static boolean isWifi(Context context) {
        return getCheckNet(context) == 3;
    }
}
