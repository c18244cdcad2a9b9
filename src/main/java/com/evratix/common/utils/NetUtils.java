/*
 * Reads the active network from ConnectivityManager, both for a yes/no connection check and for
 * the network's type. No active network, or one that is not connected, counts as no connection.
 */
package com.evratix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network.
 */
public class NetUtils {
    public static boolean netIsConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the null check.
        return info != null && info.isConnected();
    }

    /** The connected network's type (ConnectivityManager.TYPE_WIFI is 1, TYPE_MOBILE 0), -1 without one. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
