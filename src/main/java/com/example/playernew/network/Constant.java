/*
 * Holds ad preference keys and a shared static priority value, plus a connectivity check.
 */
package com.example.playernew.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {
    public static int Priority;
    public static final String type_ads = "type_ads";
    public static final String ADS_FB = "ADS_FB";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
