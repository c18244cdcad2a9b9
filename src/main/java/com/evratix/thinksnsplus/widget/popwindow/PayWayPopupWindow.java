/*
 * Offers a bottom-anchored choice between two payment options, reporting index 0 for the credit
 * row and 1 for the tcode row to an optional listener. The cancel row just closes the popup.
 * Picking an option does not dismiss the popup, so the caller decides when to close it after
 * handling onItemClick. Outside taps are ignored and no dimming is applied.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding4.view.RxView;
import com.us.bt200.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class PayWayPopupWindow extends PopupWindow {

    private OnItemClickListener onClickListener;
    private Activity mActivity;

    public PayWayPopupWindow(Activity context) {
        super(context);
        mActivity = context;
        init();
    }


    private void init() {
        setContentView(LayoutInflater.from(mActivity).inflate(R.layout.ppw_for_pay_way, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.style_actionPopupAnimation);// 设置动画
        // Each row's clicks pass through a one-second throttleFirst, so taps at 0 ms and 600 ms
        // send index 0 once.
        RxView.clicks(getContentView().findViewById(R.id.tv_credit))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // With no listener set, tapping an option does nothing.
                    if (onClickListener != null) {
                        onClickListener.onItemClick(0);
                    }
                });
        RxView.clicks(getContentView().findViewById(R.id.tv_tcode))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(1);
                    }
                });
        // Cancel is the only control here that closes the popup, and it reports nothing to the
        // listener.
        RxView.clicks(getContentView().findViewById(R.id.tv_cancle))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    dismiss();
                });
    }

    /**
     * The click handlers read this field at tap time, so calling this after construction still
     * takes effect for later taps.
     */
    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show() {
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
