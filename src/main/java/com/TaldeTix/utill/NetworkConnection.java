/*
 * Reports whether the device is online, using the system connectivity service's active network.
 */
package com.TaldeTix.utill;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {

    /** True when the active network is connected. */
    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no network up there is no active network, so a null result counts as offline.
        return info != null && info.isConnected();
    }
}
