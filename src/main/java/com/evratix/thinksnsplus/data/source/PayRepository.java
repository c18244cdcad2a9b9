/*
 * Wraps three shop-client calls the same way. Each request runs on the IO scheduler, and its
 * answer reaches subscribers on the Android main thread, so callers may touch views directly. As
 * with any Observable, nothing runs until it is subscribed.
 */
package com.evratix.thinksnsplus.data.source;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.thinksnsplus.data.beans.MessageBean;
import com.evratix.thinksnsplus.data.beans.pay.PayInfo;
import com.renvenix.data.beans.BaseResult;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The billing service's calls, answered on the main thread.
 */
public class PayRepository {

    @Inject
    public PayRepository() {
    }

    /**
     * Returns the whole BaseResult wrapper, so the caller reads its code and data itself.
     */
    public Observable<BaseResult<MessageBean>> getPayConfig(String serialNo) {
        return HttpHelperKt.getShopClient().getPayConfig(serialNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The web payment page of the order. */
    public Observable<PayInfo> payByPayPal(String orderNo, String cc) {
        // Map.of throws NullPointerException for a null orderNo or cc before any request is built.
        // The map step turns the answer into a PayInfo.
        return HttpHelperKt.getShopClient().payByPayPal(Map.of("order_no", orderNo, "cc", cc)).map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageBean> payByTCode(String orderNo, String tCode, String appName, String cc, String token) {
        return HttpHelperKt.getShopClient().payByTCode(Map.of("order_no", orderNo, "tcode", tCode, "app_name", appName,
                        "cc", cc, "token", token))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
