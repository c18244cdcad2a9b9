/*
 * Binds CarIcon rows for a vertical list of software entries. The price label follows a fixed
 * order of checks: expiry first, then purchase, then the listed price. The name is highlighted
 * with the shared SearchKeyword.keyword. A letter badge shows the name's first character, with a
 * text colour and icon chosen from five pairs by row position. The price label and the row
 * container share one click listener, which logs a statistics click event and then opens the
 * software detail route with the item.
 */
package com.evratix.thinksnsplus.modules.home.productsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.CommonUtil;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.base.BaseApplication;

import app.core.main.common.SearchKeyword;
import app.settings.FileSizeUtils;
import app.settings.StringUtils;

import java.util.ArrayList;

public class HmlAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
    public int[] iconBackgrounds = {R.drawable.shape_car_icon_red,R.drawable.shape_car_icon_org,R.drawable.shape_car_icon_blue};
    /**
     * The Activity passed to the constructor is kept only for the colour lookups in getColorById.
     */
    private Context context;


    public HmlAdapter(Activity context) {
        super(R.layout.shop_hml_item, new ArrayList<CarIcon>());
        this.context = context;

    }

    @Override
    public void convert(final BaseViewHolder helper, final CarIcon item) {
        // These checks run in priority order. An expired item takes the first branch even if it is
        // also purchased, and only items that are neither expired nor purchased reach the price
        // branch. In the first two branches, isFree == 1 gives a transparent background with the
        // free text, and any other value gives the grey rounded background with renew or open.
        if (item.isExpired()) {
            helper.setGone(R.id.price, true);
            if (item.getIsFree()==1) {
                helper.setBackgroundColor(R.id.price, getColorById(R.color.transparent));
                helper.setText(R.id.price, R.string.free);
            } else {
                helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                helper.setText(R.id.price, R.string.soft_renew);
            }
        } else if (!StringUtils.isEmpty(item.getIsPurchased()) && item.getIsPurchased().equals("1")) {
            helper.setGone(R.id.price, true);
            if (item.getIsFree()==1) {
                helper.setBackgroundColor(R.id.price, getColorById(R.color.transparent));
                helper.setText(R.id.price, R.string.free);
            } else {
                helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                helper.setText(R.id.price, R.string.soft_open);
            }
        } else {
            // The background is reset to transparent before the price is shown, because a recycled
            // holder may still carry the grey background set for an earlier item.
            helper.setBackgroundColor(R.id.price, getColorById(R.color.transparent));
            if (StringUtils.isEmpty(item.getPrice())) {
                // An item with no price gets the grey background and the open text instead of a
                // money value.
                helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                helper.setText(R.id.price, BaseApplication.getContext().getString(R.string.soft_open));
                helper.setGone(R.id.price, true);
            } else {
                // setUpMoneyText formats the price string directly into the price view.
                SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), item.getPrice());
                helper.setGone(R.id.price, true);
            }
        }

        String keyword = SearchKeyword.keyword;
        // A null or empty keyword skips highlighting and shows the plain name.
        if (!TextUtils.isEmpty(keyword)){
            helper.setText(R.id.name,CommonUtil.getSpannable(BaseApplication.getContext(),item.getName(),keyword, R.color.themeColor));
        } else {
            helper.setText(R.id.name, item.getName());
        }

        // The badge takes the first character only when the name is longer than one character.
        // Shorter names leave the badge text as it was.
        if (item.getName().length() > 1) {
            helper.setText(R.id.icon_name, item.getName().substring(0, 1));
        }

        //每五项循环一次图标和文字颜色
        switch (helper.getLayoutPosition() % 5) {
            // Example: layout position 7 gives 7 % 5 = 2, so the row uses the third colour and
            // ic_hml_three. Position 10 wraps back to case 0.
            case 0:
                helper.setTextColor(R.id.icon_name, Color.parseColor("#3296DF"));
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_one);
                break;
            case 1:
                helper.setTextColor(R.id.icon_name, Color.parseColor("#E7800E"));
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_two);
                break;
            case 2:
                helper.setTextColor(R.id.icon_name, Color.parseColor("#22219C"));
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_three);
                break;
            case 3:
                helper.setTextColor(R.id.icon_name, Color.parseColor("#F2BD1D"));
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_four);
                break;
            case 4:
                helper.setTextColor(R.id.icon_name, Color.parseColor("#B33033"));
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_five);
                break;
        }

        // The subtitle joins the version number and the size formatted by FileSizeUtils with " |
        // ".
        helper.setText(R.id.version_code, item.getVersionNo() + " | " + FileSizeUtils.formatFileSize(item.getFileSize()));


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics event carries only the item name. Vin, error message and status
                // are sent as empty strings.
                MessageBean bean = new MessageBean();
                bean.setName(item.getName());
                bean.setVin("");
                bean.setErrorMsg("");
                bean.setStatus("");
                // The click is logged before navigation, so each tap on the price or the row
                // records one event under this key.
                StatisticsUtils.click("key_store_maintenance_software", bean);

                ARouter.getInstance().build("/soft/detail")
                        .withInt("flag", 1)
                        .withSerializable("car", item)
                        .navigation();
            }
        };
        // The same listener instance is attached to both views, so tapping either one logs the
        // event and opens the detail route.
        helper.getView(R.id.price).setOnClickListener(onClickListener);
        helper.getView(R.id.cl_item).setOnClickListener(onClickListener);
    }

    /**
     * Resolves a colour resource through the Activity stored by the constructor.
     */
    public int getColorById(int id) {
        return context.getResources().getColor(id);
    }

}
