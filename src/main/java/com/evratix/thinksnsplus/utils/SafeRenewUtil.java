package com.evratix.thinksnsplus.utils;

import android.app.Activity;

/**
 * The renewal prompt of a safe device: the same as a Diag2 device's.
 */
public class SafeRenewUtil {
    public static void showSafeRenewDialog(Activity activity, int flag) {
        // flag is not passed on.
        Diag2RenewUtil.showDiag2RenewDialog(activity);
    }
}
