package com.renvenix.diagnose.module.diagnose.model;

import java.io.Serializable;

/**
 * A software package as the payment screen takes it: what is bought, at what price.
 */
public class X431PadDtoSoft implements Serializable {
    /** the package's icon address */
    public String icon;
    /** the price before any discount */
    public double orPrice;
    private String softName;
    private String sku;
    private double price;
    private long fileSize;
    private String softId;
    private String softPackageID;
    private String versionNo;

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
