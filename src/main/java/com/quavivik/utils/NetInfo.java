/*
 * Static checks built on ConnectivityManager; inOnlineplaying gives the same answer as isOnline.
 */
package com.quavivik.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether an active network is connected.
 */
public class NetInfo {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * The same check, used before a stream starts playing.
     */
    public static boolean inOnlineplaying(Context context) {
        return isOnline(context);
    }
}
