package com.renvenix.data.beans;

/**
 * A promotion of the shop: the page it links to.
 */
public class ShopBanner {
    private String img_link;

    public String getImg_link() {
        return img_link;
    }
}
