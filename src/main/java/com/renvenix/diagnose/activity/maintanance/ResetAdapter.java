/*
 * Grid adapter for maintenance icons, showing each CarIcon's name and a mipmap image found by its
 * lowercased package id. A tap, throttled to one per second, stores the icon and runs
 * startMaintenanceDiagnose. That method saves the package id and send state to preferences and
 * asks SnManager to check the software. When the check returns 164, the download screen opens with
 * package "AUTOSEARCH". ResetFragment calls onAutoSearchReturned after that screen succeeds, and
 * the check is retried for the remembered icon.
 */
package com.renvenix.diagnose.activity.maintanance;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.Common.CommonUtils;
import com.renvenix.diagnose.activity.sn.SnManager;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.utils.LogUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.us.bt200.R;
import com.evratix.common.utils.SharePreferenceUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ResetAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {

    /**
     * Remembers the last tapped icon so onAutoSearchReturned can retry it after the download
     * screen closes.
     */
    private CarIcon selectedIcon;
    boolean useZhName = false;
    String packageName;
    private Activity activity;

    public ResetAdapter(Activity activity, @Nullable List<CarIcon> data) {
        super(R.layout.item_driver_car_reset, data);
        useZhName = CommonUtils.isChinese();
        this.activity = activity;
        packageName = activity.getPackageName();
    }

    @Override
    protected void convert(BaseViewHolder holder, final CarIcon carIcon) {

        TextView textView = holder.getView(R.id.car_main_item_reset_name);
        ImageView imageView = holder.getView(R.id.car_main_item_reset_image);
        if (useZhName) {
            // The text "RESET" is removed from the shown name, so for example "ABCRESET" is shown
            // as "ABC".
            textView.setText(carIcon.getZhShowName(getContext()).replace("RESET", ""));
        } else {
            textView.setText(carIcon.getSoftPackageId().replace("RESET", ""));
        }
        // getIdentifier returns 0 when no mipmap matches the lowercased id, and the image is then
        // left empty.
        imageView.setImageResource(getContext().getResources().getIdentifier(carIcon.getSoftPackageId().toLowerCase(), "mipmap", packageName));
        // 点击节流，1秒内只响应一次
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(c -> selectIcon(carIcon, c));

    }

    private void selectIcon(CarIcon carIcon, Void c) {
        this.selectedIcon = carIcon;
        startMaintenanceDiagnose();
    }

    public void onAutoSearchReturned() {
        if (selectedIcon != null) {
            startMaintenanceDiagnose();
        }
    }

    private void startMaintenanceDiagnose() {
        if (selectedIcon == null) {
            return;
        }
        SharePreferenceUtils.saveString(getContext(), "maintenance_package_id", selectedIcon.getSoftPackageId());
        SharePreferenceUtils.setInterger(getContext(), "currentResetSendStete", selectedIcon.getIsSend());

        int result;
        // getIsSend() must not be null here. A value of 1 sets the global maintenance flag and
        // uses checkSoftware. Any other value uses checkSoftwareMode with arguments 3 and 0.
        if (selectedIcon.getIsSend().equals(1)) {
            DiagnoseConstants.IS_MAINTENANCE_DIAGNOSE = true;
            LogUtils.log("wxt", "进入保养诊断软件->packId:" + selectedIcon.getSoftPackageId() + ";is_send:" + selectedIcon.getIsSend());
            result = SnManager.getInstance().checkSoftware(activity);
        } else {
            LogUtils.log("wxt", "进入保养诊断软件->packId:" + selectedIcon.getSoftPackageId() + ";is_send:" + selectedIcon.getIsSend());
            result = SnManager.getInstance().checkSoftwareMode(activity, 3, 0);
        }

        if (result == 164) {
            Intent intent = new Intent(activity, DiagSoftDownloadActvitiy.class);
            intent.putExtra("softPackageID", "AUTOSEARCH");
            // Started from the activity, so request code 100 returns to the activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
    }
}
