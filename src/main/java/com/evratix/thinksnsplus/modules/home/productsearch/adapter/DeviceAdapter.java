/*
 * Binds each DeviceInfo to a soft_device_item row. The name is shown with the current search
 * keyword highlighted, followed by the description and the pay price. The icon is loaded with
 * Glide, and its width is scaled from width and height values carried in the icon URL's query.
 * Tapping the row opens ShopSoftListActivity with flag 4 and the DeviceInfo as "data".
 */
package com.evratix.thinksnsplus.modules.home.productsearch.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.data.beans.DeviceInfo;
import com.renvenix.diagnose.activity.shop.ShopSoftListActivity;
import com.us.bt200.R;
import com.evratix.baseproject.impl.imageloader.glide.transformation.GlideStokeTransform;
import com.evratix.baseproject.utils.CommonUtil;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.base.SearchHolder;

import java.util.ArrayList;

public class DeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    public DeviceAdapter() {
        super(R.layout.soft_device_item, new ArrayList<DeviceInfo>());
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        convertDevice(helper, item);
    }

    protected void convertDevice(BaseViewHolder helper, final DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            // The keyword is read from the static SearchHolder, so every row highlights whatever
            // search is current at bind time, drawn in the theme color.
            String deviceColor = SearchHolder.keyword;
            //设备名称
            helper.setText(R.id.shop_name, CommonUtil.getSpannable(AppApplication.getContext(), deviceInfo.getSoft_name(), deviceColor, R.color.themeColor));
            //设备描述
            helper.setText(R.id.shop_detail, deviceInfo.getDesc());

            SpannableStringUtil.setUpMoneyText((TextView) helper.getView(R.id.pice), deviceInfo.getPay_price());
            //设备图标
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp_120);
            // Stays size (a square) if the URL gives no size or a zero one, as override() takes
            // only positive sizes.
            int width = size;
            // The icon URL carries a query whose first two parameters are width and height, such
            // as "?w=300&h=150"; without them the width stays as it is.
            String[] strs = deviceInfo.getIcon_url().split("\\?");
            try {
                String reg = strs[1];
                String[] strs2 = reg.split("&");
                // The first query parameter's value is taken as the width and the second as the
                // height, going by position only, not by parameter name.
                int icon_width = Integer.parseInt(strs2[0].split("=")[1]);
                int icon_height = Integer.parseInt(strs2[1].split("=")[1]);
                // Checking the height for zero also keeps the division below from dividing by
                // zero.
                if (icon_width != 0 && icon_height != 0) {
                    // Multiplying before dividing keeps the ratio in integer math: with size 360
                    // px and "?w=300&h=150", width = 300 * 360 / 150 = 720, so the icon keeps its
                    // 2:1 shape at full height.
                    width = icon_width * size / icon_height;
                }
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                // no size in the URL
            }
            // The image is drawn at width by size with a 1 px light grey stroke and
            // center-cropped; the shape_default_image drawable is shown while loading and on
            // failure.
            Glide.with(mContext)
                    .load(deviceInfo.getIcon_url())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .transform(new GlideStokeTransform(mContext, 1, Color.LTGRAY))
                    .override(width, size)
                    .centerCrop()
                    .placeholder(R.drawable.shape_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.shape_default_image)
                    .into(new GlideDrawableImageViewTarget((ImageView) helper.getView(R.id.icon_bg), 0));
        }

        // The listener is set outside the null check, so a row for a null item still opens the
        // list screen, with a null "data" extra.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ShopSoftListActivity.class).putExtra("flag", 4).putExtra("data", deviceInfo));
            }
        });
    }
}
