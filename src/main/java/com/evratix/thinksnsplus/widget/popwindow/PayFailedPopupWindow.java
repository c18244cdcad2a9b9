/*
 * Shows a bottom-anchored, full-width notice from the pay-failed layout, whose only wired control
 * is the confirm button that closes it. No window dimming is applied.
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

public class PayFailedPopupWindow extends PopupWindow {

    private OnItemClickListener onClickListener;
    private Activity mActivity;

    public PayFailedPopupWindow(Activity context) {
        super(context);
        mActivity = context;
        init();
    }

    private void init() {
        setContentView(LayoutInflater.from(mActivity).inflate(R.layout.ppw_for_pay_failed, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside the popup also closes it, besides the confirm button.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.style_actionPopupAnimation);// 设置动画
        // The first tap passes and repeats within one second are dropped, so a double tap calls
        // dismiss once.
        RxView.clicks(getContentView().findViewById(R.id.btn_confirm))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    dismiss();
                });
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Shows full width at the bottom edge with no offset; the animation style set in init plays as
     * the popup opens and closes.
     */
    public void show() {
        showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
