package com.evratix.thinksnsplus.data.beans.pay;

/**
 * The web payment page of an order: its address.
 */
public class PayInfo {
    /**
     * Only a getter; the value comes only from the billing service's answer.
     */
    private String payToken;

    public String getPayToken() {
        return payToken;
    }
}
