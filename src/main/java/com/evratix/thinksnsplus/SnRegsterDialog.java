package com.evratix.thinksnsplus;

import android.app.Activity;
import android.app.Dialog;

import com.us.bt200.R;

/**
 * Asks a user with no device serial number to activate a device (choice 1) or to try the demo
 * (choice 4).
 */
public class SnRegsterDialog extends Dialog {
    public static final int CHOICE_REGISTER = 1, CHOICE_DEMO = 4;

    public SnRegsterDialog(Activity activity, int type, OnSnRegisterListener listener) {
        super(activity);
        setContentView(R.layout.dialog_sn_register);
        findViewById(R.id.tv_sn_register).setOnClickListener(v -> {
            // The dialog is dismissed before the listener is told, so it is closed whatever the
            // listener does next.
            dismiss();
            listener.onSnRegister(CHOICE_REGISTER);
        });
        findViewById(R.id.tv_sn_demo).setOnClickListener(v -> {
            dismiss();
            listener.onSnRegister(CHOICE_DEMO);
        });
        // Cancel only closes the dialog and tells the listener nothing.
        findViewById(R.id.tv_sn_cancel).setOnClickListener(v -> dismiss());
    }

    public interface OnSnRegisterListener {
        /**
         * type is CHOICE_REGISTER or CHOICE_DEMO.
         */
        void onSnRegister(int type);
    }
}
