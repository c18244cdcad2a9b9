/*
 * Carries one cart line between ShoppingCarDao and the cart screen. Most fields mirror
 * shopping_car columns, and the DAO fills them through the setters when it reads a cart. The check
 * flag lives only on the object, so each read of the table starts it as false.
 */
package com.renvenix.diagnose.module.dao;

/**
 * One line of the shopping cart of a serial number: a software (shop type 0) or a device (1).
 */
public class ShoppingCarDTO {
    /**
     * The table's _id, set by ShoppingCarDao.insert from db.insert, which gives -1 on failure.
     * update and deleteItem find the row by this value, so a line that was never inserted or read
     * matches no row.
     */
    private long id;
    private String serialNo;
    private String softPackageId;
    private String softName;
    private double price;
    /**
     * Quantity; insert stores 1 when this is still the int default of 0.
     */
    private int shopNum;
    private String softId;
    /**
     * Read from and written to the lan_id column.
     */
    private String landId;
    private String version;
    private String currencyId;
    /**
     * Stored in the INTEGER file_size column.
     */
    private long filesize;
    private double totalPrice;
    private String sku;
    /**
     * Stored as shop_type and read back unchanged.
     */
    private int shopType;
    private String icon;
    private double originalPrice;
    /** ticked in the cart screen; not stored */
    private boolean check;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
     * NullPointerException. The DAO passes cursor.getDouble, which autoboxes.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getLandId() {
        return landId;
    }

    public void setLandId(String landId) {
        this.landId = landId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getIcon() {
        return icon;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Only the cart screen's state; ShoppingCarDao neither reads nor writes it.
     */
    public void setIsCheck(boolean check) {
        this.check = check;
    }
}
