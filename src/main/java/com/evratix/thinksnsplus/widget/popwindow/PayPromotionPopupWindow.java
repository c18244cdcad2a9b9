/*
 * Shows a bottom-anchored promotion popup whose two buttons report index 0 for the sure button and
 * 1 for the cancel button to an optional listener, then close the popup. The host Activity is
 * dimmed in show rather than at construction. Dismiss undoes the dim by restoring alpha to 1 and
 * clearing FLAG_DIM_BEHIND, so the Activity is untouched until the popup is shown.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding4.view.RxView;
import com.us.bt200.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class PayPromotionPopupWindow extends PopupWindow {

    private OnItemClickListener onClickListener;
    private Activity mActivity;

    public PayPromotionPopupWindow(Activity context) {
        super(context);
        mActivity = context;
        init();
    }


    private void init() {
        setContentView(LayoutInflater.from(mActivity).inflate(R.layout.ppw_for_pay_promotion, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps also close it through dismiss, which still restores the window.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.style_actionPopupAnimation);// 设置动画
        // Clicks are throttled to the first in each one-second window, so a double tap sends one
        // index and one dismiss.
        RxView.clicks(getContentView().findViewById(R.id.bt_sure))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The listener runs before dismiss, so it sees the popup still showing; with
                    // no listener the tap just closes it.
                    if (onClickListener != null) {
                        onClickListener.onItemClick(0);
                    }
                    dismiss();
                });
        RxView.clicks(getContentView().findViewById(R.id.bt_cancel))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(1);
                    }
                    dismiss();
                });
    }


    /**
     * Writes alpha into the host window's attributes: 0.4f leaves the Activity 40% opaque, 1f
     * fully opaque.
     */
    private void setWindowBackground(float bgcolor) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowBackground(1f);
        if (null != mActivity) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void show() {
        // The dim is applied before showAtLocation, so the Activity darkens as the popup slides
        // in.
        setWindowBackground(0.4f);
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
