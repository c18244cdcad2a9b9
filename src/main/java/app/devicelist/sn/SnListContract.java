package app.devicelist.sn;

import com.renvenix.data.beans.AdBean;
import com.renvenix.data.beans.DeviceAllListBean;

import java.util.List;

/**
 * My devices: the user's device groups from the server; with no connection the phone's own serial
 * number; with no device the shop's products.
 */
public interface SnListContract {
    interface View {
        void setPresenter(Presenter presenter);

        /**
         * data holds only groups that have at least one device.
         */
        void onNetResponseSuccess(List<DeviceAllListBean> data, boolean isLoadMore);

        /** the server refused the list */
        void onResponseError(Throwable throwable, boolean isLoadMore);

        /** the server could not be reached */
        void loadAllError();

        void showProducts(List<AdBean.Product> product);
    }

    interface Presenter {
        /**
         * One call loads the whole list; isLoadMore is handed back to the view.
         */
        void requestNetData(Long maxId, boolean isLoadMore);
    }
}
