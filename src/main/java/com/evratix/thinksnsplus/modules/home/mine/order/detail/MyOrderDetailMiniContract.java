/*
 * Declares the order detail screen, which is given a pay token, the order, a PayPal URL or a load
 * error; its Presenter declares no methods.
 */
package com.evratix.thinksnsplus.modules.home.mine.order.detail;

import com.evratix.thinksnsplus.data.beans.pay.PayInfo;
import com.renvenix.data.beans.OrderInfo;

/**
 * The order detail screen and its presenter.
 */
public interface MyOrderDetailMiniContract {
    interface View {
        void setPayToken(PayInfo token);

        void loadAllError();

        void setOrderInfo(OrderInfo orderInfo);

        void setPayPalURL(String url);
    }

    interface Presenter {
    }
}
