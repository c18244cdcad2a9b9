/*
 * Binds each CarIcon as a card in a horizontal list of software. It picks an icon drawable whose
 * resource name matches the item's soft package id and highlights the current search keyword in
 * the name. It sets the price label from the item's expiry and purchase state. Tapping a card
 * opens the software detail route with the item attached, and the keyword comes from the shared
 * SearchKeyword.keyword value.
 */
package com.evratix.thinksnsplus.modules.home.productsearch.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.baseproject.utils.CommonUtil;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.base.BaseApplication;

import app.core.main.common.SearchKeyword;
import app.settings.StringUtils;

import java.util.ArrayList;

public class CarIconResetAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
    private String packageName;


    public CarIconResetAdapter(Activity context) {
        super(R.layout.shop_reset_item, new ArrayList<CarIcon>());
        // The package name is read once here because getIdentifier needs it for every item bound
        // later.
        packageName = BaseApplication.getContext().getPackageName();
    }

    @Override
    public void convert(final BaseViewHolder helper, final CarIcon item) {
        if (null == item) return;
        String mSoftPackageId = item.getSoftPackageId().toLowerCase();
        // Resource names are lowercase, so the id is lowercased before lookup: an id "ABC" looks
        // for mipmap "abc". getIdentifier returns 0 when no resource has that name.
        helper.setImageResource(R.id.icon, helper.itemView.getContext().getResources().getIdentifier(mSoftPackageId, "mipmap", packageName));
        String keyword = SearchKeyword.keyword;
        // A null or empty keyword skips highlighting and shows the plain name.
        if (!TextUtils.isEmpty(keyword)) {
            helper.setText(R.id.car_name, CommonUtil.getSpannable(BaseApplication.getContext(), item.getName(), keyword, R.color.themeColor));
        } else {
            helper.setText(R.id.car_name, item.getName());
        }

        // Expired is checked first, so an expired item shows free or renew even if it is also
        // purchased. A purchased item shows free or open. Any other item shows its formatted
        // price, or hides the label when there is no price. In both of the first two cases, isFree
        // == 1 selects the free text.
        if (item.isExpired()) {
            helper.setGone(R.id.price, false);
            if (item.getIsFree()==1) {
                helper.setText(R.id.price, R.string.free);
            } else {
                helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                helper.setText(R.id.price, R.string.soft_renew);
            }
        } else if (!StringUtils.isEmpty(item.getIsPurchased()) && item.getIsPurchased().equals("1")) {
            if (item.getIsFree()==1) {
                helper.setText(R.id.price, R.string.free);
            } else {
                helper.setText(R.id.price, R.string.soft_open);
            }
        } else {
            if (StringUtils.isEmpty(item.getPrice())) {
                helper.setGone(R.id.price, true);
            } else {
                SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), item.getPrice());
                helper.setGone(R.id.price, false);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail route gets flag 1 and the whole item as a Serializable extra.
                ARouter.getInstance().build("/soft/detail")
                        .withInt("flag", 1)
                        .withSerializable("car", item)
                        .navigation();
            }
        });

    }

}
