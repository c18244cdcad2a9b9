/*
 * Carries a chosen software or device to the pay screen. It is Serializable so it can travel in an
 * Intent or Bundle. Quantity, icon, shop type and original price are public fields set directly,
 * and the remaining values go through accessors. The serialised form includes every non-transient
 * field, so adding or renaming one changes what a receiver reads back.
 */
package com.renvenix.diagnose.module.diagnose.model;

import java.io.Serializable;

/**
 * A software or device on its way to the pay screen: what is bought, how many, at what price.
 */
public class X431PadDtoSoft implements Serializable {
    /** 0 a software, 1 a device */
    public int shopType;
    /**
     * Number of units; a plain int, so 0 when never set.
     */
    public int shopnum;
    public String icon;
    /** the price before any discount */
    public double orPrice;
    private String softId;
    private String softPackageID;
    private String softName;
    private String versionNo;
    /**
     * A long, like the file_size column ShoppingCarDao keeps for cart lines.
     */
    private long fileSize;
    /**
     * A primitive double, so it reads 0 rather than null when no price was set.
     */
    private double price;
    private String sku;
    private String lanId;
    private String currencyId;
    private String orderSn;
    private int purchased;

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

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getPurchased() {
        return purchased;
    }
}
