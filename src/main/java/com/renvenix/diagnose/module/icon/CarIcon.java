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
    /**
     * An Integer, so it can be null when the server leaves it out.
     */
    private Integer isSend;
    private String vehiclePath;
    private boolean isDownload;
    /** the device it is listed for */
    private String serialNo;
    /** the package the shop sells it under */
    private String relSoftPageId;
    /** the package it belongs to, empty for a package of its own */
    private String psoftPackageId;
    private String sku;
    /** the day the server last confirmed it, yyyy-MM-dd */
    private String serverTime;
    /** 3: queued by the automatic download */
    private int type;
    /** whether the automatic download found a newer version of it */
    private boolean checked;
    /** the newest version the server has; versionNo is the downloaded one once downloaded */
    private String maxversion;

    public String getSoftPackageId() {
        return softPackageId;
    }

    /** The name to show. */
    public String getZhShowName(Context context) {
        // The context is not used; this is the name as stored, null if unset.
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

    public void setVehiclePath(String vehiclePath) {
        this.vehiclePath = vehiclePath;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    /** As the server lists it: its version is the newest. */
    void listed() {
        // Called at listing time, when versionNo is still the server's version. setDownloaded may
        // later replace versionNo with the downloaded one, and then the two differ while an
        // upgrade exists.
        this.maxversion = versionNo;
    }

    /**
     * Sets isDownload as well. deleteDownload calls this and then clears the flag.
     */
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

    /**
     * The field is a primitive, so this never returns null.
     */
    public Long getFileSize() {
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

    public String getSerialNo() {
        return serialNo;
    }

    void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getRelSoftPageId() {
        return relSoftPageId;
    }

    public String getPsoftPackageId() {
        return psoftPackageId;
    }

    public String getSku() {
        return sku;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** the last day of use as shown, empty when it never ends */
    public String getFreeUseEndTimeData() {
        return freeUseEndTime == null ? "" : freeUseEndTime;
    }

    /** whether its time of use has ended before today */
    public boolean isExpired() {
        // Null or empty means use never ends.
        if (freeUseEndTime == null || freeUseEndTime.isEmpty()) {
            return false;
        }
        // Locale.US keeps the digits ASCII. Zero-padded yyyy-MM-dd text sorts in date order, so a
        // string comparison works.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Strictly before today: on its last day the package is not yet expired.
        return freeUseEndTime.compareTo(today) < 0;
    }
}
