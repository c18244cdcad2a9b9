package com.renvenix.data.beans;

/**
 * A device of the shop as the device list gives it.
 */
public class DeviceInfo {
    private String soft_name;
    /**
     * The price is a String: parse it before any arithmetic.
     */
    private String pay_price;
    private String icon_url;
    private String buy_url;

    public String getSoft_name() {
        return soft_name;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getBuy_url() {
        return buy_url;
    }
}
