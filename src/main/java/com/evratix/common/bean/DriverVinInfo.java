package com.evratix.common.bean;

import java.util.List;

/**
 * A driver's free VIN readings: how many are free, and the VINs read with them.
 */
public class DriverVinInfo {
    private int free_num;
    private List<String> list;

    public int getFree_num() {
        return free_num;
    }

    /**
     * Null, not an empty list, when never set.
     */
    public List<String> getList() {
        return list;
    }
}
