package com.evratix.thinksnsplus.data.beans;

/**
 * The billing service's answer: its code (0 paid) and, for the pay configuration, how the order
 * may be paid (is_tcode 1: by T-code, 2: by card only) and where T-codes are sold.
 */
public class MessageBean {
    private int code;
    private String msg;
    private int is_tcode;
    /**
     * The field name is the JSON key, so it must match the server's key letter for letter.
     */
    private String tocde_url;

    public int getCode() {
        return code;
    }

    public int getIs_tcode() {
        return is_tcode;
    }

    public String getTocde_url() {
        return tocde_url;
    }
}
