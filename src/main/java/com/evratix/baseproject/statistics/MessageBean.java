/*
 * Carries one analytics message; its setters fill the name, VIN, status and error text, each null
 * until set.
 */
package com.evratix.baseproject.statistics;

/**
 * One analytics message.
 */
public class MessageBean {
    private String name;
    private String vin;
    private String status;
    private String errorMsg;

    public void setName(String name) {
        this.name = name;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
