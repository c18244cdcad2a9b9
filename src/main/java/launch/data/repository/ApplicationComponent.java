package launch.data.repository;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.BaseResponse;
import com.evratix.baseproject.network.HttpHelperKt;
import com.renvenix.data.beans.AdBean;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The launch data: adverts and the shop's products from the server.
 */
public class ApplicationComponent {

    public Observable<AdBean> getAdConfig() {
        return HttpHelperKt.getOtherClient().getAdConfig().map(BaseResponse::getData);
    }

    public Observable<List<AdBean.Product>> getProductList() {
        return HttpHelperKt.getShopClient().getProductList().map(ApiExceptionKt::dataOrThrow);
    }
}
