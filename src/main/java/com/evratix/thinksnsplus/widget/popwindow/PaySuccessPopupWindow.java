/*
 * Shows a small popup, sized to its content, from the pay-success layout in the center of the
 * screen. It has no wired buttons and no animation, and it closes on an outside tap or when a
 * caller invokes dismiss.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.us.bt200.R;

public class PaySuccessPopupWindow extends PopupWindow {

    private Activity mActivity;


    public PaySuccessPopupWindow(Activity context) {
        super(context);
        mActivity = context;
        init();
    }

    private void init() {
        setContentView(LayoutInflater.from(mActivity).inflate(R.layout.ppw_for_pay_success, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show() {
        // Center gravity with zero offsets puts it in the middle of the screen rather than at the
        // bottom edge.
        showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
