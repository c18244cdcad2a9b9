/*
 * Shows a bottom-anchored warning popup over an Activity and turns a confirm or cancel tap into
 * listener callbacks that depend on whether the device is currently on Wi-Fi. The constructor
 * inflates the layout, dims the host window and wires both buttons, so the dim is applied as soon
 * as the object exists, before show is called. Every dismissal restores the window alpha and
 * reports onClose. Because the buttons call dismiss first, onClose reaches the listener before
 * onWifi or onAllowToGo.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding4.view.RxView;
import com.us.bt200.R;
import com.evratix.common.utils.NetUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class NetWorkWarnPopupWindow extends PopupWindow {

    private Activity mContext;
    private NetWorkWarnPopupWindow.OnAllowToGoListener mOnAllowToGoListener;

    public NetWorkWarnPopupWindow(Activity context, NetWorkWarnPopupWindow.OnAllowToGoListener onAllowToGoListener) {
        super(context);
        mContext = context;
        mOnAllowToGoListener = onAllowToGoListener;
        init();
    }

    private void init() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.ppw_for_network_warn, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps do not close the popup, so the user has to pick one of the two buttons.
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWindowBackground(0.4f);
        setAnimationStyle(R.style.style_actionPopupAnimation);// 设置动画
        // throttleFirst passes the first click and drops any others in the next second, so taps at
        // 0 ms and 400 ms give one callback.
        RxView.clicks(getContentView().findViewById(R.id.btn_confirm))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Dismissing here fires onClose before the network check below runs.
                    dismiss();
                    if (mOnAllowToGoListener != null) {
                        // On Wi-Fi the listener gets onWifi instead of onAllowToGo(true).
                        if (NetUtils.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
                            mOnAllowToGoListener.onWifi();
                        } else {
                            mOnAllowToGoListener.onAllowToGo(true);
                        }
                    }
                });
        RxView.clicks(getContentView().findViewById(R.id.btn_cancel))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    dismiss();
                    // Cancel reports onAllowToGo(false) only when not on Wi-Fi; on Wi-Fi the
                    // listener gets just onClose.
                    if (mOnAllowToGoListener != null && NetUtils.getNetworkType(mContext) != ConnectivityManager.TYPE_WIFI) {
                        mOnAllowToGoListener.onAllowToGo(false);
                    }
                });
    }

    /**
     * Sets the alpha of the whole host window, so 0.4f leaves the Activity 40% opaque behind the
     * popup and 1f restores it; FLAG_DIM_BEHIND is added on every call.
     */
    private void setWindowBackground(float bgcolor) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgcolor;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowBackground(1f);
        // A null listener is allowed; dismissal then only restores the window.
        if (mOnAllowToGoListener != null) {
            mOnAllowToGoListener.onClose();
        }
    }

    public void show() {
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnAllowToGoListener {
        void onAllowToGo(boolean allow);

        void onWifi();

        void onClose();
    }
}
