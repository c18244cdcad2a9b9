/*
 * Reads the stored serial number and collects that device's car icons that are bought and expired.
 * When there is at least one, it shows a pay confirm dialog whose confirm opens the pay screen
 * with them as a renewal.
 */
package com.evratix.thinksnsplus.utils;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.diagnose.activity.shop.NewPayActivity;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.renvenix.diagnose.widget.dialog.PayConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.storage.prefs.PreferenceHelper;

/**
 * The renewal prompt of a Diag2 device: its bought software that has expired, paid as a renewal.
 */
public class Diag2RenewUtil {
    public static void showDiag2RenewDialog(Activity activity) {
        String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
        List<CarIcon> expired = new ArrayList<>();
        for (CarIcon icon : CarIconManager.getInstance().getCarIcons(serialNo)) {
            // Only icons whose purchase flag is the string "1" count.
            if ("1".equals(icon.getIsPurchased()) && icon.isExpired()) {
                expired.add(icon);
            }
        }
        if (expired.isEmpty()) {
            return;
        }
        // The pay screen opens for result with request code 1000, so its answer reaches the given
        // activity's onActivityResult. The list is first converted by BT200ProRenewUtil.toConver.
        new PayConfirmDialog(activity, 3, () -> activity.startActivityForResult(new Intent(activity, NewPayActivity.class)
                .putExtra("listdata", (Serializable) BT200ProRenewUtil.toConver(expired))
                .putExtra("is_renew", true), 1000)).show();
    }
}
