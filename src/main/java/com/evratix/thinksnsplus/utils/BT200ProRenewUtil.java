/*
 * Shows a pay confirmation dialog priced at ApplicationConfig.fullSoftwarePrice for the device
 * whose serial is stored under "serialNo". Confirming opens NewPayActivity with the first of that
 * serial's CarIcons, converted by toConver into X431PadDtoSoft, and finishes the calling activity.
 * toConver copies the name, size, ids, version and icon, and parses the price string into both
 * price fields.
 */
package com.evratix.thinksnsplus.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnose.activity.shop.NewPayActivity;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.evratix.common.config.ApplicationConfig;

import com.renvenix.diagnose.module.icon.CarIconManager;
import com.renvenix.diagnose.widget.dialog.PayConfirmDialog;

import app.core.storage.prefs.PreferenceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BT200ProRenewUtil {
    //BT200 PRO续费标志位
    public static final int IS_CLICK_SOFT_SHOW = 1;
    /**
     * The two values meant for the flag argument of showBT200ProRenewDialog.
     */
    public static final int IS_HOME_SHOW = 0;
    public static void showBT200ProRenewDialog(Activity mActivity,int flag) {
        String serialNo2 = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        List<CarIcon> newCarIcon = CarIconManager.getInstance().getCarIcons(serialNo2);
        // With no price set, empty or null, no dialog is shown.
        if(TextUtils.isEmpty(ApplicationConfig.fullSoftwarePrice)){return;}
        PayConfirmDialog payConfirmDialogCancel = new PayConfirmDialog(mActivity,3,ApplicationConfig.fullSoftwarePrice, () -> {
            if (mActivity != null) {
                Intent intent = new Intent(mActivity, NewPayActivity.class);
                // Needs at least one icon for the serial; only the first one is sent to payment.
                List<CarIcon> data = newCarIcon.subList(0, 1);
                intent.putExtra("listdata", (Serializable) toConver(data));
                intent.putExtras(intent);
                // Starts the payment screen with request code 1000, then finishes this activity.
                mActivity.startActivityForResult(intent, 1000);
                mActivity.finish();
            }
        });
        payConfirmDialogCancel.show();
    }
    /**
     * 转换数据
     *
     * @param mAllCarIcons
     * @return
     */
    public static List<X431PadDtoSoft> toConver(List<CarIcon> mAllCarIcons) {
        List<X431PadDtoSoft> list = new ArrayList<>();
        for (int i = 0; i < mAllCarIcons.size(); i++) {
            CarIcon _CarIcon = mAllCarIcons.get(i);
            X431PadDtoSoft X431PadDtoSoft =new X431PadDtoSoft();
            X431PadDtoSoft.setSoftName(_CarIcon.getName());
            X431PadDtoSoft.setPrice(Double.parseDouble(_CarIcon.getPrice()));
            X431PadDtoSoft.setFileSize(_CarIcon.getFileSize());
            X431PadDtoSoft.setSoftId(_CarIcon.getSoftId());
            X431PadDtoSoft.setSoftPackageID(_CarIcon.getSoftPackageId());
            X431PadDtoSoft.setVersionNo(_CarIcon.getVersionNo());
            X431PadDtoSoft.icon = _CarIcon.getIcon();
            X431PadDtoSoft.orPrice = Double.parseDouble(_CarIcon.getPrice());
            list.add(X431PadDtoSoft);
        }
        return list;
    }
}
