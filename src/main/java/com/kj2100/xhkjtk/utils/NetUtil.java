/*
 * Reads the active network from ConnectivityManager on every call, through the application
 * context, and derives the connected and Wi-Fi answers from it; nothing is cached.
 */
package com.kj2100.xhkjtk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kj2100.xhkjtk.app.BaseApplication;

/**
 * Network state of the active connection.
 */
public class NetUtil {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean hasInternet() {
        NetworkInfo info = getActiveNetwork();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * True when the active connection is Wi-Fi, false on mobile data or with no connection.
     */
    public static boolean isWifiOpen() {
        NetworkInfo info = getActiveNetwork();
        // Both the connected check and the type matter, so a Wi-Fi network that is not yet
        // connected gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
