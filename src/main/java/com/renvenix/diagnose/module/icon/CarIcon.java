package com.renvenix.diagnose.module.icon;

import android.content.Context;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A vehicle software package of a device: as the server lists it (bought for the serial
 * number, its price, its time of use), and whether and where it is downloaded on the phone.
 */
public class CarIcon implements Serializable {
    /** the row kind in the search results */
    public int itmeType;
    private String softId;
    private String softPackageId;
    private String name;
    private String versionNo;
    private long fileSize;
    private String price;
    private String isPurchased;
    private int isFree;
    /** the last day of use, yyyy-MM-dd; empty when it never ends */
    private String freeUseEndTime;
    private int hotModel;
    private String area;
    private String icon;
    private String versionDetailId;
    private String downloadLink;
    private Integer isSend;
    private String vehiclePath;
    private boolean isDownload;

    public String getSoftPackageId() {
        return softPackageId;
    }

    /** The name to show. */
    public String getZhShowName(Context context) {
        return name;
    }

    public Integer getIsSend() {
        return isSend;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getVehiclePath() {
        return vehiclePath;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    void setDownloaded(String vehiclePath, String versionNo) {
        this.vehiclePath = vehiclePath;
        this.versionNo = versionNo;
        this.isDownload = true;
    }

    public String getSoftId() {
        return softId;
    }

    public String getName() {
        return name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getPrice() {
        return price;
    }

    public String getIsPurchased() {
        return isPurchased;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public int getHotModel() {
        return hotModel;
    }

    public boolean isHotModel() {
        return hotModel > 0;
    }

    public String getArea() {
        return area;
    }

    public String getIcon() {
        return icon;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    /** the last day of use as shown, empty when it never ends */
    public String getFreeUseEndTimeData() {
        return freeUseEndTime == null ? "" : freeUseEndTime;
    }

    /** whether its time of use has ended before today */
    public boolean isExpired() {
        if (freeUseEndTime == null || freeUseEndTime.isEmpty()) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return freeUseEndTime.compareTo(today) < 0;
    }
}
