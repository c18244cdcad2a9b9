package com.renvenix.diagnose.widget.dialog;

import android.app.Activity;

import com.us.bt200.R;

/**
 * Asks whether to pay for the device's software (at the price, when one is given); "pay" goes on
 * to the listener.
 */
public class PayConfirmDialog extends MessageDialog {

    public interface OnPayListener {
        void onPay();
    }

    /**
     * Without a price, the message shows no amount.
     */
    public PayConfirmDialog(Activity activity, int type, OnPayListener listener) {
        this(activity, type, null, listener);
    }

    /** type: the kind of purchase; the app asks only for its software (3). */
    public PayConfirmDialog(Activity activity, int type, String price, OnPayListener listener) {
        super(activity);
        setMessage(price == null ? activity.getString(R.string.pay_confirm_message)
                : activity.getString(R.string.pay_confirm_price_message, price));
        // The dialog closes, then onPay runs. The listener is called unchecked, so it must not be
        // null.
        setPositiveButton(R.string.pay_confirm_pay, true, v -> listener.onPay());
        setNegativeButton(R.string.cancel, true, null);
    }
}
