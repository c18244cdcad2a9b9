/*
 * A dialog from ppw_tcode_pay with a code field and two actions, reported through one callback as
 * item 0 or item 1. The pay action trims the field and closes the dialog only when the result is
 * not empty, but it calls back with item 0 either way, so a blank field arrives as an empty
 * string. The buy action always closes the dialog and calls back with item 1 and a null code.
 */
package com.evratix.baseproject.widget.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.us.bt200.R;

/**
 * Asks for a T-code to pay an order with (item 0, with the code), or offers to buy one (item 1).
 */
public class TCodePayPopupWindow {
    private final Dialog dialog;

    public TCodePayPopupWindow(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.ppw_tcode_pay);
    }

    /**
     * Each call sets the click listeners again, so the latest callback replaces any earlier one.
     */
    public void show(TCodePayCallback callback) {
        EditText tCode = dialog.findViewById(R.id.et_tcode);
        dialog.findViewById(R.id.tv_tcode_pay).setOnClickListener(v -> {
            String code = tCode.getText().toString().trim();
            if (!code.isEmpty()) {
                dialog.dismiss();
            }
            callback.onTCodePayCallback(0, code);
        });
        dialog.findViewById(R.id.tv_tcode_buy).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onTCodePayCallback(1, null);
        });
        dialog.show();
    }

    public interface TCodePayCallback {
        void onTCodePayCallback(int item, String tCode);
    }
}
