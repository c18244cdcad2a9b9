package com.evratix.common.bean;

/**
 * A device bound to the user: its serial number, name and kind.
 */
public class DeviceListBean {
    private String device_sn;
    private String device_name;
    /** 1 for a device of the new Bluetooth kind */
    private int is_new_blue;
    private int sn_type;

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * 0 when the field was never set, which reads as not the new kind.
     */
    public int getIs_new_blue() {
        return is_new_blue;
    }

    /**
     * 0 when the field was never set.
     */
    public int getSn_type() {
        return sn_type;
    }
}
