/*
 * Forwards a dialog's dismissal to HomeFragment.DialogCallback.onDialogDismissed with the callback
 * it was built with, passing nothing about which dialog closed.
 */
package app.home.inject;

import android.content.DialogInterface;

import com.evratix.thinksnsplus.modules.home.HomeFragment;

/**
 * 消失监听器
 */
public class HomeDismissListener implements DialogInterface.OnDismissListener {
    public final HomeFragment.DialogCallback owner;

    public HomeDismissListener(final HomeFragment.DialogCallback owner) {
        super();
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        HomeFragment.DialogCallback.onDialogDismissed(this.owner);
    }
}
