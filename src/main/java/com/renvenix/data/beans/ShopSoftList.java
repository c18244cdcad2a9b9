package com.renvenix.data.beans;

import com.renvenix.diagnose.module.icon.CarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's software for a serial number by kind (vehicle, maintenance, HML), with the price of
 * renewing all the software the device bought for a year (null when it bought none).
 */
public class ShopSoftList {
    private List<CarIcon> car;
    private List<CarIcon> reset;
    private List<CarIcon> hml;
    /**
     * Null when the device bought no software.
     */
    private String full_price;

    /**
     * Returns a copy, so callers may sort or filter without changing this result.
     */
    public List<CarIcon> getCar() {
        return car == null ? new ArrayList<>() : new ArrayList<>(car);
    }

    public List<CarIcon> getReset() {
        return reset == null ? new ArrayList<>() : new ArrayList<>(reset);
    }

    public List<CarIcon> getHml() {
        return hml == null ? new ArrayList<>() : new ArrayList<>(hml);
    }

    public String getFull_price() {
        return full_price;
    }
}
