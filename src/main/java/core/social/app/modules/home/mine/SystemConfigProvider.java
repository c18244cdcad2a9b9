package core.social.app.modules.home.mine;

import android.os.Handler;
import android.os.Looper;

import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.network.BaseResponse;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.evratix.thinksnsplus.modules.home.mine.MineContract;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.simple.eventbus.EventBus;

/**
 * The mine page's presenter: the signed-in user, their devices, points, free VINs and the
 * server's settings. Made by the page's component, it hands itself to the page.
 */
public class SystemConfigProvider implements MineContract.Presenter {
    /** the event that tells the mine page the free VINs changed */
    public static final int EVENT_VIN_INFO = 137;
    private final MineContract.View mRootView;
    /**
     * Null until the first updateUserInfo answer arrives.
     */
    private SystemConfigBean mSystemConfigBean;

    @Inject
    public SystemConfigProvider(MineContract.View rootView) {
        mRootView = rootView;
        // Posted to the main thread's queue, so the view gets its presenter after this constructor
        // returns, never from inside it.
        new Handler(Looper.getMainLooper()).post(() -> mRootView.setPresenter(this));
    }

    @Override
    public boolean isLogin() {
        return AppApplication.getAuthBean() != null;
    }

    @Override
    public void getUserInfoFromDB() {
        AuthBean auth = AppApplication.getAuthBean();
        if (auth != null) {
            mRootView.setUserInfo(auth.getUser());
        }
    }

    @Override
    public void getUserPoint() {
        // Without a sign-in no call is made and the page keeps what it shows.
        if (!isLogin()) {
            return;
        }
        HttpHelperKt.getOtherClient().getUserPoint().map(BaseResponse::getData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(point -> mRootView.getShareCodeSuceess(String.valueOf(point)), e -> mRootView.getShareCodeError());
    }

    /** The user, their devices and free VINs, and the server's settings, from the server. */
    @Override
    public void updateUserInfo() {
        if (!isLogin()) {
            return;
        }
        // Failures are only printed; the page and the kept settings stay as they were.
        HttpHelperKt.getOtherClient().getMine().map(BaseResponse::getData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mine -> {
                    mSystemConfigBean = mine.getConfig();
                    mRootView.setUserInfo(mine.getUser());
                    mRootView.setDeviceList(mine.getDevices());
                    // Stored before the event is posted, so listeners to EVENT_VIN_INFO read the
                    // new VINs.
                    ApplicationConfig.driverVinInfo = mine.getVin();
                    EventBus.getDefault().post(new CommonEvent<>(EVENT_VIN_INFO, true, null));
                }, Throwable::printStackTrace);
    }

    /** The page shows no new-message tips. */
    @Override
    public void updateUserNewMessage() {
    }

    /** The page shows no certification. */
    @Override
    public void getCertificationInfo() {
    }

    @Override
    public SystemConfigBean getSystemConfigBean() {
        return mSystemConfigBean;
    }
}
