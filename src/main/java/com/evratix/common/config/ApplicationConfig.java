package com.evratix.common.config;

import android.content.Context;

import com.evratix.common.bean.DriverVinInfo;
import com.evratix.common.comment.IAutoDownload;

/**
 * Application-wide state, set by the Application class.
 */
public class ApplicationConfig {
    /**
     * BaseApplication.getContext and SkinUtils.getColor read this directly, so it must be set
     * before either is used.
     */
    public static Context context;
    /** whether the next web page shows its own title bar */
    public static boolean isShowH5Title = true;
    /** the signed-in driver's free VIN readings, as the server last gave them */
    public static DriverVinInfo driverVinInfo;
    /** the price of renewing all the device's software for a year, as the server last gave it */
    public static String fullSoftwarePrice;
    /** the automatic download of bought software, once its manager was made */
    public static IAutoDownload autoDownload;
}
