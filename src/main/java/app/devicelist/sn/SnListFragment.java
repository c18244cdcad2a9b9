/*
 * Shows the user's devices as a list fed by the injected presenter, which is asked for a fresh
 * first page on every resume. The toolbar button and the header callbacks open SN or TPMS
 * registration with request code 200. Unbinding runs from the adapter's bus event through a
 * confirm popup to a TPMS unbind request; on success it refreshes the car icons and finishes the
 * activity with RESULT_OK. When loading fails, a serial cached in preferences can stand in for the
 * list. showProducts swaps the list for a product grid, and from then on load errors are ignored.
 */
package app.devicelist.sn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.data.beans.AdBean;
import com.renvenix.data.beans.DeviceAllListBean;
import com.renvenix.diagnose.activity.shop.adapter.DeviceAdapter;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.diagnose.activity.sn.SnTpmsRegisterActivity;
import com.evtavo.thinkim.core.im.bean.UpdateUserBean;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSListFragment;
import com.evratix.baseproject.network.BaseResponse;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.bean.DeviceListBean;
import com.evratix.common.utils.MLog;
import com.evratix.thinksnsplus.base.AppApplication;

import launch.data.repository.LaunchRepository;
import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;
import app.base.rx.observer.BaseObserver;
import app.im.user.UserUpdatePublisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 绑定历史列表
 */
public class SnListFragment extends TSListFragment<SnListContract.Presenter, DeviceAllListBean> implements SnListContract.View {

    /**
     * Factory that passes the bundle through as the fragment's arguments.
     */
    public static SnListFragment newInstance(Bundle bundle) {
        SnListFragment fragment = new SnListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 弹出框
     */

    private ActionPopupWindow unbindPopup;

    /**
     * Filled by injectDependencies in onCreate.
     */
    @Inject
    public SnListPresenter snListPresenter;

    @Inject
    public LaunchRepository deviceApi;

    /**
     * Built once by createActivatePopup, then reused for both activation choices.
     */
    private ActionPopupWindow activatePopup;


    private SnHeaderAdapter snAdapter;

    /**
     * 创建激活弹框
     */
    private void createActivatePopup() {
        // Returns early so later calls reuse the popup already built.
        if (activatePopup != null) {
            return;
        }
        activatePopup = ActionPopupWindow.builder()
                .item1Str(getString(R.string.activate_sn))
                .item2Str(getString(R.string.activate_tpms))
                .bottomStr(getString(R.string.cancel))
                .isOutsideTouch(true)
                .isFocus(true)
                .backgroundAlpha(0.8f)
                .with(getActivity())
                .item1ClickListener(this::startSnActivation)
                .item2ClickListener(this::startTpmsActivation)
                .bottomClickListener(this::hideActivatePopup)
                .build();
    }

    /**
     * Uses the same "flag" extra and request code 200 as setRightClick and onSnClick, then hides
     * the popup.
     */
    private void startSnActivation() {
        startActivityForResult(new Intent(mActivity, SnListActivity.class)
                .putExtra("flag", "1")
                , 200);
        activatePopup.hide();
    }

    private void startTpmsActivation() {
        startActivityForResult(new Intent(getContext(), SnTpmsRegisterActivity.class), 200);
        activatePopup.hide();
    }

    private void hideActivatePopup() {
        activatePopup.hide();
    }

    /**
     * Runs on the main thread from onCreate; completes the emitter only after injection has
     * finished.
     */
    private void injectDependencies(ObservableEmitter<Object> emitter) throws Throwable {
        // The component takes the application-wide LaunchRepository and a module built on this
        // fragment. Injection fills snListPresenter and deviceApi, so deviceApi is usable only
        // after this has run.
        DaggerSnListComponent
                .builder()
                .launchRepository(AppApplication.appComponent().getLaunchRepository())
                .snListModule(new SnListModule(this))
                .build()
                .inject(this);
        // Completing signals the subscriber in onCreate; the subscriber's error handler runs only
        // if injection throws.
        emitter.onComplete();
    }

    /**
     * 处理列表中解绑按钮发送的事件
     */
    @Subscriber(tag = "event_unbinding_tpms", mode = ThreadMode.MAIN)
    public void onEvent(String serialNumber) {
        // The event bus calls this on the main thread when an adapter row's unbind label is
        // tapped. It only reaches this method because useEventBus returns true.
        showUnbindPopup(serialNumber);

    }

    /**
     * Each call builds a new popup and stores it in unbindPopup, so the listeners below act on the
     * latest popup.
     */
    public void showUnbindPopup(String serialNumber) {
        // The popup is built for each call, so its listener unbinds this serial number.
            unbindPopup = ActionPopupWindow.builder()
                    .item1Str(getString(R.string.sure_unbinding_tpsm))
                    .item2Str(getString(R.string.sure))
                    .item2Color(ContextCompat.getColor(getContext(),
                            R.color.important_for_note))
                    .bottomStr(getString(R.string.cancel))
                    .isOutsideTouch(true)
                    .isFocus(true)
                    .backgroundAlpha(0.8f)
                    .with(getActivity())
                    .item2ClickListener(new ActionPopupWindow.ActionPopupWindowItem2ClickListener() {
                        @Override
                        public void onItemClicked() {
                            // Item 2 is the confirm action. It starts the request and then
                            // dismisses the popup, whereas cancel only hides it.
                            unbindTpms(serialNumber);
                            unbindPopup.dismiss();
                        }
                    }).bottomClickListener(new ActionPopupWindow.ActionPopupWindowBottomClickListener() {
                        @Override
                        public void onItemClicked() {
                            unbindPopup.hide();
                        }
                    })
                    .build();
        unbindPopup.show();
    }

    private void unbindTpms(String serialNumber) {
        showCenterLoading(R.string.loading);
        HashMap<String, String> params = new HashMap<>();
        // The server expects the serial under the key "pressure_serial_number".
        params.put("pressure_serial_number", serialNumber);
        showCenterLoading(R.string.loading);
        // Request runs on a background scheduler and results are delivered on the main thread.
        deviceApi.unbindTpms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is passed to the fragment's addSubscrebe as well as to
                        // the base observer.
                        SnListFragment.this.addSubscrebe(d);

                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // Transport errors and server failures both end the same way: the loader
                        // is hidden and the same failure message is shown.
                        hideCenterLoading();
                        showSnackErrorMessage(getString(R.string.unbinding_tpsm_failed));

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        super.onFailure(msg, code);
                        hideCenterLoading();
                        showSnackErrorMessage(getString(R.string.unbinding_tpsm_failed));

                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> data) {
                        hideCenterLoading();
                        // Only code 0 counts as unbound. Any other code shows the failure message
                        // even though the response arrived.
                        if (data.getCode() == 0) {
                            CarIconManager.getInstance().refreshDevices();
                            showSnackErrorMessage(getString(R.string.unbinding_tpsm_success));

                            // Because delivery is on the main thread, this Handler posts there.
                            // The 1500 ms delay leaves time for the success message before the
                            // activity closes.
                            new Handler().postDelayed(() -> {
                                finishWithResult();
                            }, 1500);
                        } else {
                            showSnackErrorMessage(getString(R.string.unbinding_tpsm_failed));
                        }
                    }
                });

    }

    private void finishWithResult() {
        // RESULT_OK tells whoever started this activity that a device was unbound.
        SnListFragment.this.mActivity.setResult(Activity.RESULT_OK);
        SnListFragment.this.mActivity.finish();
    }


    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public String setCenterTitle() {
        return getString(R.string.my_device);
    }

    @Override
    public boolean isNeedRefreshDataWhenComeIn() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void setRightClick() {
        // Repeat taps within FastClickUtil's window are ignored, so only one registration screen
        // opens.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        startActivityForResult(new Intent(mActivity, SnListActivity.class)
                .putExtra("flag", "1")
                , 200);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here on the main thread, before the first data request; errors are only
        // printed, leaving injected fields null.
        Observable.create(this::injectDependencies)
                .subscribe(o -> {
                }, Throwable::printStackTrace);
    }

    @Override
    public void onResponseError(Throwable throwable, boolean isLoadMore) {
        // Once showProducts has set emptyView, errors are dropped so the base class cannot cover
        // the product grid with its own error view.
        if (emptyView != null) return;
        super.onResponseError(throwable, isLoadMore);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_snlist;
    }

    @Override
    public int setRightImg() {
        return R.mipmap.icon_device_add;
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter shares mListDatas with the base list fragment, so data the base class loads
        // shows up here.
        snAdapter = new SnHeaderAdapter(mActivity, mListDatas);
        snAdapter.setClickListener(new SnHeaderAdapter.ClickListener() {
            @Override
            public void onSnClick() {
                // Same fast-click guard as the toolbar button; this callback opens the same
                // registration screen with request code 200.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                startActivityForResult(new Intent(mActivity, SnListActivity.class)
                        .putExtra("flag", "1")
                        , 200);
            }

            @Override
            public void onTpmsClick() {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                startActivityForResult(new Intent(getContext(), SnTpmsRegisterActivity.class), 200);

            }

            @Override
            public void onRefreshClick() {
                // Delegates to the base class refresh, which leads back to requestNetData.
                refreshData();

            }
        });
        return snAdapter;
    }

    @Override
    public void requestNetData(Long maxId, final boolean isLoadMore) {
        // The request is skipped while mPresenter is still null.
        if (mPresenter != null) {
            mPresenter.requestNetData(maxId, isLoadMore);
        }
    }

    @Override
    public void onNetResponseSuccess(@NotNull List<DeviceAllListBean> data, boolean isLoadMore) {
        super.onNetResponseSuccess(data, isLoadMore);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Recolors the toolbar's right-side view after the base class has set it up.
        mToolbarRight.setTextColor(getResources().getColor(R.color.important_for_content));
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause republishes the stored "serialNo" as the last UpdateUserBean field, with the
        // other fields null, so listeners see the device serial.
        final String sn = PreferenceHelper.getInstance(requireContext()).getString("serialNo");

        final UpdateUserBean updateUserBean = new UpdateUserBean(null, null,null, null, sn);
        UserUpdatePublisher.instance.update(updateUserBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the first page (maxId 0, not load-more) on every resume, so the list is current
        // after returning from registration or unbinding.
        requestNetData(0L, false);

    }

    @Override
    public void loadAllError() {

        // When loading fails, the cached serial and device name take the place of the server list.
        String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        String deviceName = PreferenceHelper.getInstance(getActivity()).getString("device_name");
        PreferenceHelper.getInstance(getActivity()).getString("TpmsGunSerialNo");
        PreferenceHelper.getInstance(getActivity()).getString("TpmsGunSerialName");
        // With no cached serial the error view shows. Otherwise a single group of type 0 holding
        // one device is built.
        if (TextUtils.isEmpty(serialNo)) {
            showLoadViewLoadError();
        } else {
            DeviceAllListBean deviceAllListBean = new DeviceAllListBean();
            List<DeviceAllListBean> groups = new ArrayList<>();
            DeviceListBean bean = new DeviceListBean();
            List<DeviceListBean> list = new ArrayList<>();
            deviceAllListBean.setType(0);
            bean.setDevice_name(deviceName);
            bean.setDevice_sn(serialNo);
            list.add(bean);
            deviceAllListBean.setList(list);
            groups.add(deviceAllListBean);
            // The fallback data goes through the same success path as network data, so it is bound
            // the same way.
            onNetResponseSuccess(groups, false);
        }

    }

    /**
     * Null until showProducts runs; once it is set, onResponseError ignores later errors.
     */
    private View emptyView;

    @Override
    public void showProducts(List<AdBean.Product> product) {
        // The work is posted to the main looper so the view changes below run on the UI thread
        // whichever thread delivers the products.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MLog.e("当前线程1 " + Thread.currentThread());
                // The device RecyclerView is shown and reused for products, while the refresh
                // layout that holds the normal list is hidden further down.
                mRootView.findViewById(R.id.rv_device).setVisibility(View.VISIBLE);
                /**
                 * 这个空数据视图是为了阻止其他地方显示空数据视图
                 */
                emptyView = mRootView.findViewById(R.id.tv_empty_view);
                emptyView.setVisibility(View.VISIBLE);
                /**
                 * 这个下拉刷新控件要隐藏起来
                 */
                mRootView.findViewById(R.id.refreshlayout).setVisibility(View.GONE);
                RecyclerView rv = mRootView.findViewById(R.id.rv_device);
                // Lays products out two per row.
                GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),2);
                rv.setLayoutManager(gridLayoutManager);
                rv.setHasFixedSize(true);
                rv.setItemViewCacheSize(10);
                rv.setDrawingCacheEnabled(true);
                rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                rv.setItemAnimator(new DefaultItemAnimator());
                // DeviceAdapter replaces the adapter on rv_device and receives the product list
                // directly.
                BaseQuickAdapter quickAdapter = new DeviceAdapter();
                quickAdapter.setNewData(product);
                rv.setAdapter(quickAdapter);
            }
        });
    }
}
