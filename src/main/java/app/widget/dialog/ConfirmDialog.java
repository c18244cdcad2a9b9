/*
 * Builds the dialog once from the given texts and sends each button tap to the listener; show()
 * displays it and can be called again.
 */
package app.widget.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * A question with two answers: confirm and cancel.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public interface OnDialogClickListener {
        void onConfirm();

        void cancel();
    }

    /**
     * listener must not be null when a button is tapped, since each button calls it directly.
     */
    public ConfirmDialog(Activity activity, OnDialogClickListener listener, String title, String message, String confirm, String cancel) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, (d, which) -> listener.onConfirm())
                .setNegativeButton(cancel, (d, which) -> listener.cancel())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
