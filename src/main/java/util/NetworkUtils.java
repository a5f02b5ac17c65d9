/*
 * Reports whether the active network is connected; a missing connectivity service and no active
 * network both count as offline.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirage.platform.base.BaseApplication;

public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
