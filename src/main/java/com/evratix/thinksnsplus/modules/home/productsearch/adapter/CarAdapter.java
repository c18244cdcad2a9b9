/*
 * Binds each CarIcon to a shop_new_car_item row, picking the price label's text and background
 * from the item's expiry, purchase and free flags. It then fills the name and a "version | size"
 * line. A single click handler, shared by the whole row and the price label, records a statistics
 * event and routes to the soft detail screen with the CarIcon attached.
 */
package com.evratix.thinksnsplus.modules.home.productsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.settings.FileSizeUtils;
import app.settings.StringUtils;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.SpannableStringUtil;

/**
 * List adapter for car software items, showing price or status, name, version and size. (BRVAH v3:
 * setGone(id, false) shows the price, as v2's setGone(id, true) did.)
 */
public class CarAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
    /**
     * Used only by getColor and getString for resource lookups.
     */
    private Context context;

    public CarAdapter(Activity context) {
        super(R.layout.shop_new_car_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIcon item) {
        convertCar(helper, item);
    }

    /**
     * Expired items show either free or renew; unexpired items that are not purchased (an empty
     * isPurchased or any value other than "1") show open or a formatted price; purchased items
     * show free or open. For example, an unexpired item with isPurchased "1" and isFree 0 gets the
     * grey rounded background and the soft_open text.
     */
    protected void convertCar(BaseViewHolder helper, final CarIcon carIcon) {
        if (carIcon.isExpired()) {
            helper.setGone(R.id.price, false);
            if (carIcon.getIsFree() == 1) {
                helper.setBackgroundColor(R.id.price, getColor(R.color.transparent));
                helper.setText(R.id.price, R.string.free);
            } else {
                helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                helper.setText(R.id.price, R.string.soft_renew);
            }
        } else {
            // 软件是否已购买
            if (StringUtils.isEmpty(carIcon.getIsPurchased()) || !carIcon.getIsPurchased().equals("1")) {
                // 未购买
                helper.setBackgroundColor(R.id.price, getColor(R.color.transparent));
                // With no price, the grey background replaces the transparent one set just before,
                // and the label reads open.
                if (StringUtils.isEmpty(carIcon.getPrice())) {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, getString(R.string.soft_open));
                    helper.setGone(R.id.price, false);
                } else {
                    // A priced item keeps the transparent background and shows the amount as
                    // formatted money text.
                    SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), carIcon.getPrice());
                    helper.setGone(R.id.price, false);
                }
            } else {
                // 已购买
                helper.setGone(R.id.price, false);
                if (carIcon.getIsFree() == 1) {
                    helper.setBackgroundColor(R.id.price, getColor(R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                } else {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_open);
                }
            }
        }
        helper.setText(R.id.name, carIcon.getName());
        // Joined with " | ", so version "2.1" gives "2.1 | " followed by the formatted file size.
        helper.setText(R.id.version_code,
                carIcon.getVersionNo() + " | " + FileSizeUtils.formatFileSize(carIcon.getFileSize()));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is known in this list, so vin, error message and status are sent
                // as empty strings.
                MessageBean messageBean = new MessageBean();
                messageBean.setName(carIcon.getName());
                messageBean.setVin("");
                messageBean.setErrorMsg("");
                messageBean.setStatus("");
                StatisticsUtils.click("key_store_maintenance_software", messageBean);
                // 跳转到详情
                ARouter.getInstance().build("/soft/detail").withInt("flag", 1)
                        .withSerializable("car", carIcon).navigation();
            }
        };
        // The same listener is set on the row and the price label, so tapping either one logs the
        // click and opens the detail screen.
        helper.getView(R.id.cl_item).setOnClickListener(onClickListener);
        helper.getView(R.id.price).setOnClickListener(onClickListener);
    }

    private int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    private String getString(int resId) {
        return context.getString(resId);
    }
}
