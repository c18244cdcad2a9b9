package com.renvenix.data.source.repository;

import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.baseproject.network.remote.ShopClient;
import com.renvenix.data.beans.BaseResult;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Observable;

/**
 * The data repository the check and pay pages are handed: the shop's server calls.
 */
public class DataRepository {

    @Inject
    public DataRepository() {
    }

    public ShopClient getShopClient() {
        // Looked up on every call and never stored in this repository.
        return HttpHelperKt.getShopClient();
    }

    /** Creates the order of the parameters; the data is its number. */
    public Observable<BaseResult<Object>> submitOrder(Map<String, String> params) {
        // The map goes to the server as given; nothing here checks or fills its keys.
        return getShopClient().submitOrder(params);
    }
}
