/*
 * Reports whether the device has network access, using the system ConnectivityManager. One check
 * accepts any active network that is connected or still connecting. The other accepts only Wi-Fi
 * or cellular transports and picks the API by SDK level.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class InternetConnection {

    public static boolean checkConnection(Context context) {
        // getSystemService can return null, and both checks then report no connection.
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            // isConnectedOrConnecting also returns true while a link is still being set up, so a
            // true result does not mean data can flow yet.
            return (activeInfo != null && activeInfo.isConnectedOrConnecting());
        }

        return false;
    }

    // Connected only when the active network is Wi-Fi or cellular
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (connMgr == null)
                return false;

            // From API 23 the active network's capabilities are read; a null result, as when
            // nothing is active, counts as disconnected.
            NetworkCapabilities actNw = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
            if (actNw == null)
                return false;

            return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        else
        {
            if (connMgr == null)
                return false;

            // Older releases compare the legacy network type instead, so any other type, such as
            // Ethernet, yields false.
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

            return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
                                             activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    }
}
