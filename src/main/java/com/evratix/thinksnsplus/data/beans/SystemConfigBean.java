package com.evratix.thinksnsplus.data.beans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The server's settings for the app: the currency's settings, handed to the order list.
 */
public class SystemConfigBean {
    private Currency currency;

    public Currency getCurrency() {
        return currency;
    }

    public static class Currency {
        private HashMap<String, String> settings;

        /**
         * Returned as Serializable so it can go into a Bundle; a HashMap of strings is
         * Serializable.
         */
        public Serializable getSettings() {
            return settings;
        }
    }
}
