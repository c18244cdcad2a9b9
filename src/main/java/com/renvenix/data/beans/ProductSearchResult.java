/*
 * Wraps a search answer in three lists whose getters never return null. A missing list yields a
 * new empty ArrayList on each call. A present list is returned itself rather than copied, so
 * changes to it show in this result.
 */
package com.renvenix.data.beans;

import com.renvenix.diagnose.module.icon.CarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * What the shop's search found: vehicle software, maintenance software and devices.
 */
public class ProductSearchResult {
    private List<CarIcon> car;
    private List<CarIcon> reset;
    private List<AdBean.Product> products;

    public List<CarIcon> getCar() {
        return car == null ? new ArrayList<>() : car;
    }

    public List<CarIcon> getReset() {
        return reset == null ? new ArrayList<>() : reset;
    }

    public List<AdBean.Product> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }
}
