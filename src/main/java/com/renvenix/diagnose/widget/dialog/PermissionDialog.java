/*
 * Explains the location permission in a message dialog; both buttons close it and then call the
 * listener's confirm or cancel, leaving the caller to decide what follows.
 */
package com.renvenix.diagnose.widget.dialog;

import android.app.Activity;

import com.us.bt200.R;

/**
 * Tells why a permission is asked before the system asks it.
 */
public class PermissionDialog extends MessageDialog {
    public PermissionDialog(Activity activity, int type, Listener listener) {
        super(activity);
        setMessage(activity.getString(R.string.permission_location_tip));
        setPositiveButton(R.string.confirm, true, v -> listener.onConfirm());
        setNegativeButton(R.string.cancel_img, true, v -> listener.onCancel());
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
