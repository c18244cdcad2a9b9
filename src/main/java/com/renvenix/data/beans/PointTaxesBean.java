package com.renvenix.data.beans;

/**
 * What an order of products costs: their price, the tax, the shipping and the points it takes off.
 */
public class PointTaxesBean {
    /**
     * Prices are floats here, unlike the String prices of the other beans, so convert before
     * mixing the two.
     */
    private float product_price;
    private float tax;
    private int freight;
    private int point;

    public float getProduct_price() {
        return product_price;
    }

    public float getTax() {
        return tax;
    }

    public int getFreight() {
        return freight;
    }

    public int getPoint() {
        return point;
    }
}
