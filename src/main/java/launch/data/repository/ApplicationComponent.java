package launch.data.repository;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.BaseResponse;
import com.evratix.baseproject.network.HttpHelperKt;
import com.renvenix.data.beans.AdBean;
import com.renvenix.data.beans.DeviceAllListBean;
import com.renvenix.diagnose.module.base.CommonResponse;
import com.renvenix.diagnose.module.diagnose.model.OrderCreateResponse;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Observable;

/**
 * The launch data: adverts and the shop's products from the server; the user's devices.
 */
public class ApplicationComponent {

    @Inject
    public ApplicationComponent() {
    }

    public Observable<AdBean> getAdConfig() {
        return HttpHelperKt.getOtherClient().getAdConfig().map(BaseResponse::getData);
    }

    public Observable<List<AdBean.Product>> getProductList() {
        return HttpHelperKt.getShopClient().getProductList().map(ApiExceptionKt::dataOrThrow);
    }

    /** the signed-in user's device groups */
    public Observable<List<DeviceAllListBean>> getDeviceList() {
        return HttpHelperKt.getOtherClient().getDeviceList().map(ApiExceptionKt::dataOrThrow);
    }

    /** unbinds the TPMS tool (pressure_serial_number) from the signed-in user */
    public Observable<BaseResponse<Object>> unbindTpms(HashMap<String, String> params) {
        return HttpHelperKt.getOtherClient().unbindTpms(params);
    }

    /** Creates an unpaid order of the software for the serial number. */
    public Observable<OrderCreateResponse> requestCreateOrder(int num, String serialNo, List<X431PadDtoSoft> softs) {
        return HttpHelperKt.getShopClient().createOrder(Map.of("num", num, "serial_no", serialNo, "softs", softs));
    }

    /** Cancels the unpaid order of the id. */
    public Observable<CommonResponse> cancelOrder(String orderId) {
        return HttpHelperKt.getShopClient().cancelOrder(Map.of("order_id", orderId));
    }
}
