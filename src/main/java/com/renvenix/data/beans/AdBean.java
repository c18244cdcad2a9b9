/*
 * Holds the server's adverts as plain data: a list of Advertising entries, each with its placement
 * type, pictures, interval, link and route type, plus a Product entry that the shop search result
 * reuses. Only getters are shown; nothing here fills or checks the fields.
 */
package com.renvenix.data.beans;

import java.util.List;

/**
 * The server's advert configuration.
 */
public class AdBean {
    /**
     * Stays null unless filled.
     */
    private List<Advertising> advertising;

    public List<Advertising> getAdvertising() {
        return advertising;
    }

    public static class Advertising {
        /** where the advert shows, e.g. {@code HomeFragment.ADVERT_TYPE_HOME} */
        private int type;
        /**
         * An advert can carry several pictures.
         */
        private List<String> img;
        /** seconds between two shows of the advert */
        private long timing;
        private String url;
        private int route_type;

        public int getType() {
            return type;
        }

        public List<String> getImg() {
            return img;
        }

        public long getTiming() {
            return timing;
        }

        public String getUrl() {
            return url;
        }

        public int getRoute_type() {
            return route_type;
        }
    }

    /** A device or part of the shop. */
    public static class Product {
        private String name;
        /**
         * Prices are kept as text.
         */
        private String discount_price;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
