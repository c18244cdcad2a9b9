package com.evratix.thinksnsplus.utils;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.evratix.common.utils.NetUtils;
import com.evratix.thinksnsplus.widget.popwindow.NetWorkWarnPopupWindow;

/**
 * The network check before a software download.
 */
public class NetWorkUtils {
    /** On Wi-Fi the download may go; on any other network the user is warned first. */
    public static void checkNetWorkBeforeDownload(Activity activity, NetWorkWarnPopupWindow.OnAllowToGoListener listener) {
        // Any network type other than Wi-Fi gets the warning before the listener is called.
        if (NetUtils.getNetworkType(activity) == ConnectivityManager.TYPE_WIFI) {
            listener.onAllowToGo(true);
        } else {
            new NetWorkWarnPopupWindow(activity, listener).show();
        }
    }
}
