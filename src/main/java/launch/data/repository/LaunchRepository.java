package launch.data.repository;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.BaseResponse;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.baseproject.network.remote.ShopClient;
import com.renvenix.data.beans.AdBean;
import com.renvenix.data.beans.DeviceAllListBean;
import com.renvenix.diagnose.module.base.CommonResponse;
import com.renvenix.data.beans.BaseResult;
import com.renvenix.data.beans.TcarSoftInfo;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.diagnose.model.OrderCreateResponse;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The launch data and the shop's calls: adverts, products and software from the server; the
 * user's devices.
 */
public class LaunchRepository {

    /**
     * No fields; each call asks HttpHelperKt for its client.
     */
    @Inject
    public LaunchRepository() {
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
        // params goes to the server as given.
        return HttpHelperKt.getOtherClient().unbindTpms(params);
    }

    /** Creates an unpaid order of the software for the serial number. */
    public Observable<OrderCreateResponse> requestCreateOrder(int num, String serialNo, List<X431PadDtoSoft> softs) {
        // Map.of rejects null values, so a null serialNo or softs throws here before any call; num
        // is boxed to Integer.
        return HttpHelperKt.getShopClient().createOrder(Map.of("num", num, "serial_no", serialNo, "softs", softs));
    }

    /** Cancels the unpaid order of the id. */
    public Observable<CommonResponse> cancelOrder(String orderId) {
        // A null orderId throws from Map.of before any call.
        return HttpHelperKt.getShopClient().cancelOrder(Map.of("order_id", orderId));
    }

    /** The shop's software calls. */
    public ShopClient getShopService() {
        return HttpHelperKt.getShopClient();
    }

    /** The packages that may be had free, told on the main thread. */
    public Observable<BaseResult<List<String>>> getFreeSoftList() {
        // Only this call sets its own threads; the others leave subscribeOn and observeOn to the
        // caller.
        return HttpHelperKt.getShopClient().getFreeSoftList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Claims the free package for the serial number. */
    public Observable<CommonResponse> obtainFreeSoft(String softPackageId, String serialNo) {
        // Map.of throws on a null softPackageId or serialNo.
        return HttpHelperKt.getShopClient().obtainFreeSoft(Map.of("soft_package_id", softPackageId, "serial_no", serialNo));
    }

    public Observable<BaseResult<TcarSoftInfo>> getSingleSoftInfo(String softId) {
        return HttpHelperKt.getShopClient().getSingleSoftInfo(softId);
    }

    public Observable<BaseResult<List<CarIcon>>> getUpgradeSoftList(String serialNo, String currentSn) {
        return HttpHelperKt.getShopClient().getUpgradeSoftList(serialNo, currentSn);
    }

    public Observable<BaseResult<List<CarIcon>>> getYearUpgradeList() {
        return HttpHelperKt.getShopClient().getYearUpgradeList();
    }
}
