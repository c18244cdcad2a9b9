/*
 * Binds shop products into shop_new_device_item rows: the name, the discount price formatted by
 * SpannableStringUtil, and the icon loaded by Glide, with a placeholder shape shown until it
 * arrives. The adapter starts with an empty list that the base adapter fills. A tap opens the
 * product's url in CustomWEBActivity, and a null or empty url makes the tap do nothing.
 */
package com.renvenix.diagnose.activity.shop.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.renvenix.data.beans.AdBean;
import com.us.bt200.R;

import java.util.ArrayList;

/**
 * Devices and parts of the shop: picture, name and price; a tap opens the product's page.
 */
public class DeviceAdapter extends BaseQuickAdapter<AdBean.Product, BaseViewHolder> {
    public DeviceAdapter() {
        super(R.layout.shop_new_device_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, AdBean.Product item) {
        helper.setText(R.id.shop_name, item.getName());
        SpannableStringUtil.setUpMoneyText(helper.getView(R.id.pice), String.valueOf(item.getDiscount_price()));
        Glide.with(getContext()).load(item.getIcon()).placeholder(R.drawable.shape_default_image).into((ImageView) helper.getView(R.id.icon_bg));
        // The listener is set again on every bind, so a recycled row always opens the url of the
        // item it now shows.
        helper.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getUrl())) {
                CustomWEBActivity.startWithSerialNo(getContext(), item.getUrl(), null);
            }
        });
    }
}
