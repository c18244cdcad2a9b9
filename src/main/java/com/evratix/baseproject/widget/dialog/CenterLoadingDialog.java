/*
 * Wraps one lazily built Dialog that shows a spinner beside a message. The first showStateIng
 * builds the layout and the dialog, and later calls reuse them, changing only the text and the
 * cancelable flag. Before the first show, isShowing returns false and dismiss does nothing.
 */
package com.evratix.baseproject.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog a screen shows in its middle while it waits.
 */
public class CenterLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView message;

    public CenterLoadingDialog(Context context) {
        this.context = context;
    }

    /** Shows the dialog with the message; cancelable: back closes it. */
    public void showStateIng(String text, boolean cancelable) {
        // Built once, so message is always set whenever dialog is.
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(context));
            message = new TextView(context);
            layout.addView(message);
            dialog = new Dialog(context);
            dialog.setContentView(layout);
        }
        message.setText(text);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
