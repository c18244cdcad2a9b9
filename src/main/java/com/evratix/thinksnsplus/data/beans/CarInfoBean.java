package com.evratix.thinksnsplus.data.beans;

/**
 * A car brand or model entry of a pick list: the value shown for it.
 */
public class CarInfoBean {
    private String show_value;

    public CarInfoBean(String show_value) {
        // Fixed at construction; there is no setter to change it later.
        this.show_value = show_value;
    }

    public String getShow_value() {
        return show_value;
    }
}
