package launch.data.repository;

import com.evratix.baseproject.network.BaseResponse;
import com.evratix.baseproject.network.HttpHelperKt;
import com.renvenix.data.beans.AdBean;

import io.reactivex.rxjava3.core.Observable;

/**
 * The launch data: adverts from the server.
 */
public class ApplicationComponent {

    public Observable<AdBean> getAdConfig() {
        return HttpHelperKt.getOtherClient().getAdConfig().map(BaseResponse::getData);
    }
}
