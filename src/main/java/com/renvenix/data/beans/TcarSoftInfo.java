/*
 * Holds one vehicle software's shop record as string fields plus an int purchase flag. Only the
 * id, name and purchase flag have setters, so the price, cover and HTML texts come in some other
 * way than these methods and are read through getters.
 */
package com.renvenix.data.beans;

/**
 * A vehicle software as the shop describes it: name, price, pictures (cover_url, comma-separated)
 * and its introduction, attentions and update notes (HTML).
 */
public class TcarSoftInfo {
    private String soft_package_id;
    private String soft_name;
    private String pay_price;
    private String cover_url;
    private String introduction_en;
    private String attention_en;
    private String update_en;
    /**
     * Written through setPurchased but never read here, and kept as an int rather than a boolean.
     */
    private int purchased;

    public String getSoft_package_id() {
        return soft_package_id;
    }

    public void setSoft_package_id(String soft_package_id) {
        this.soft_package_id = soft_package_id;
    }

    public String getSoft_name() {
        return soft_name;
    }

    public void setSoft_name(String soft_name) {
        this.soft_name = soft_name;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public String getPay_price() {
        return pay_price;
    }

    /**
     * Returned as one string, so splitting the comma-separated picture list is left to the caller.
     */
    public String getCover_url() {
        return cover_url;
    }

    public String getIntroduction_en() {
        return introduction_en;
    }

    public String getAttention_en() {
        return attention_en;
    }

    public String getUpdate_en() {
        return update_en;
    }
}
