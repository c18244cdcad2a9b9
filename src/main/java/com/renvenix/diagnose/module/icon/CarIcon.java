package com.renvenix.diagnose.module.icon;

import android.content.Context;

/**
 * A vehicle software package of a device: as the server lists it (bought for the serial
 * number), and whether and where it is downloaded on the phone.
 */
public class CarIcon {
    private String softPackageId;
    private String name;
    private String versionNo;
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
}
