package com.evratix.thinksnsplus.data.source.dao;

import android.app.Application;

/**
 * A local store the account screens are handed.
 */
public class WalletBeanGreenDao {

    /**
     * Takes the application but keeps nothing from it.
     */
    public WalletBeanGreenDao(Application application) {
    }
}
