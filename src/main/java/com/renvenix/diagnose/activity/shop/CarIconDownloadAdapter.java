/*
 * Binds vehicle software rows. Each row shows the name's first letter as its icon, the full name,
 * and the version with the formatted file size. A tap goes to the listener if one is set,
 * otherwise it routes to the soft detail page with flag 1 and the tapped item.
 */
package com.renvenix.diagnose.activity.shop;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;

import java.util.ArrayList;

import app.settings.FileSizeUtils;

/**
 * Rows of vehicle software: name, version and size; a tap opens the software (or goes to the
 * listener set).
 */
public class CarIconDownloadAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
    /**
     * The context is not used. The list starts empty and is filled through the base adapter.
     */
    public CarIconDownloadAdapter(Context context) {
        super(R.layout.shop_list_item, new ArrayList<>());
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemSoftClickListener(CarIcon car);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIcon icon) {
        // substring(0, 1) needs a name of at least one character; a name "Demo" shows "D".
        helper.setText(R.id.icon_name, icon.getName().substring(0, 1));
        helper.setText(R.id.name, icon.getName());
        helper.setText(R.id.version_code, icon.getVersionNo() + " | " + FileSizeUtils.formatFileSize(icon.getFileSize()));
        // The listener is read when the row is tapped, not when it is bound, so setting it later
        // still takes effect on rows already shown.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSoftClickListener(icon);
                return;
            }
            ARouter.getInstance().build("/soft/detail").withInt("flag", 1).withSerializable("car", icon).navigation();
        });
    }
}
