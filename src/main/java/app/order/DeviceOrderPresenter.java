/*
 * Sends the three device-order requests through the injected repository and passes each result to
 * the view. Every call subscribes with a BaseObserver and passes its Disposable to addSubscrebe,
 * the base presenter's call for keeping subscriptions. Each result callback gets one of three
 * values: the parsed response on success, null when the request throws, or a message from the
 * failure callback. Only checkOrder shows a loading snackbar while its request runs.
 */
package app.order;

import android.util.Log;

import com.us.bt200.R;
import com.evratix.thinksnsplus.data.beans.IfBuyBean;
import com.evratix.thinksnsplus.data.beans.MessageBean;
import com.evratix.thinksnsplus.data.beans.MessageResponse;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;

import app.common.mvp.base.BaseObserver;
import app.common.mvp.base.BasePresenter;

import javax.inject.Inject;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 产品订单
 */
public class DeviceOrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {

    /**
     * Set by field injection, so it is still null while the constructor runs and can only be used
     * after injection finishes.
     */
    @Inject
    public BaseDynamicRepository repository;

    @Inject
    public DeviceOrderPresenter(OrderContract.View rootView) {
        // The base presenter keeps this view, and it is later reached as mRootView.
        super(rootView);
    }

    @Override
    public void checkOrder(String vin, String device_sn, String car_brand, String car_year, String car_model) {
        // The first argument is always the fixed string "1", followed by the caller's vehicle and
        // device fields.
        repository.checkOrder("1", vin, device_sn, car_brand, car_year, car_model)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        // Runs at subscription time, before any response, so the loading message
                        // shows for the whole request.
                        mRootView.showSnackLoadingMessage(mContext.getString(R.string.interface_getting));
                    }
                })
        .subscribe(new BaseObserver<MessageResponse>() {
            @Override
            public void onSuccess(MessageResponse data) {
                // Only the success path dismisses the loading snackbar; the error paths replace it
                // with an error message instead.
                mRootView.dismissSnackBar();
                Log.e("DeviceOrder", "data=" + data.toString());
                mRootView.checkOrderResult(data);
            }
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                mRootView.showSnackErrorMessage(mContext.getString(R.string.interface_getting_failed));
                Log.e("DeviceOrder", "throwable=" + throwable.getMessage());
                // The view gets null on a thrown exception, so checkOrderResult must handle a null
                // argument.
                mRootView.checkOrderResult(null);
            }
            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                mRootView.showSnackErrorMessage(msg);
                Log.e("DeviceOrder", "message=" + msg+" ,code="+code);
                // A server-side failure still gives the view a response object, but only its
                // message is set.
                MessageResponse messageResponse=new MessageResponse();
                messageResponse.setMessage(msg);
                mRootView.checkOrderResult(messageResponse);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable lets the base presenter cancel the request later
                // instead of leaving it running.
                addSubscrebe(d);
            }

        });
    }

    @Override
    public void makeSaleOrder(String days, String vin, String device_sn, String car_brand, String car_year, String car_model) {
        // Here the fixed "1" goes sixth, between car_year and car_model, not first as in
        // checkOrder; the order must match the repository signature.
        repository.makeSaleOrder(days, vin, device_sn, car_brand, car_year, "1", car_model)
                .subscribe(new BaseObserver<MessageBean>() {
                    @Override
                    public void onSuccess(MessageBean data) {
                        Log.e("DeviceOrder", "data=" + data.toString());
                        // The view gets a plain string: the server message on success, the error
                        // text on failure, and null only when the request threw.
                        mRootView.makeSaleOrderResult(data.getMessage());
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        Log.e("DeviceOrder", "throwable=" + throwable.getMessage());
                        mRootView.makeSaleOrderResult(null);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        super.onFailure(msg, code);
                        Log.e("DeviceOrder", "message=" + msg+" ,code="+code);
                        mRootView.makeSaleOrderResult(msg);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addSubscrebe(d);
                    }

                });
    }

    @Override
    public void ifBuyDevice(String device_sn, String car_brand, String vin) {
        // Sends no loading message, so this request runs without any snackbar.
        repository.ifBuyDevice(device_sn, car_brand, vin).subscribe(new BaseObserver<IfBuyBean>() {
            @Override
            public void onSuccess(IfBuyBean data) {
                Log.e("DeviceOrder", "data=" + data.toString());
                mRootView.ifBuyDeviceResult(data);

            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                Log.e("DeviceOrder", "throwable=" + throwable.getMessage());
                // A thrown exception gives the view null instead of a bean, so the view must check
                // for it.
                mRootView.ifBuyDeviceResult(null);
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                Log.e("DeviceOrder", "message=" + msg+" ,code="+code);

                // A failure is wrapped in a new bean that carries only the message, so the view
                // always gets a non-null bean here.
                IfBuyBean ifBuyBean=new IfBuyBean();
                ifBuyBean.setMessage(msg);
                mRootView.ifBuyDeviceResult(ifBuyBean);

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                addSubscrebe(d);
            }

        });
    }
}
