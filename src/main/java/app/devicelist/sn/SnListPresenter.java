/*
 * Asks the repository for all device groups on an io thread and delivers the result on the main
 * thread. Groups whose device list is null or empty are dropped before the screen sees them. When
 * no group remains, a second request fetches the shop's products.
 */
package app.devicelist.sn;

import com.evratix.baseproject.network.ApiException;
import com.renvenix.data.beans.DeviceAllListBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import launch.data.repository.LaunchRepository;

/**
 * Loads the user's device groups; when there is none, the shop's products.
 */
public class SnListPresenter implements SnListContract.Presenter {
    private final SnListContract.View view;
    private final LaunchRepository api;

    @Inject
    public SnListPresenter(SnListContract.View view, LaunchRepository api) {
        this.view = view;
        this.api = api;
    }

    /** Hands itself to its screen. */
    @Inject
    void setupListeners() {
        view.setPresenter(this);
    }

    @Override
    public void requestNetData(Long maxId, boolean isLoadMore) {
        api.getDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> {
                    List<DeviceAllListBean> bound = new ArrayList<>();
                    for (DeviceAllListBean group : groups) {
                        if (group.getList() != null && !group.getList().isEmpty()) {
                            bound.add(group);
                        }
                    }
                    // The screen receives the filtered list first, even when it is empty; the
                    // product request follows only in that empty case.
                    view.onNetResponseSuccess(bound, isLoadMore);
                    if (bound.isEmpty()) {
                        api.getProductList().subscribeOn(Schedulers.io())
                                .subscribe(view::showProducts, e -> view.onResponseError(e, isLoadMore));
                    }
                }, e -> {
                    // An ApiException means the server answered and refused, so it goes to
                    // onResponseError; any other error, such as a failed connection, goes to
                    // loadAllError.
                    if (e instanceof ApiException) {
                        view.onResponseError(e, isLoadMore);
                    } else {
                        view.loadAllError();
                    }
                });
    }
}
