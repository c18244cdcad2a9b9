/*
 * Builds a sectioned search-result list from one CarIcon list, where each entry's itmeType selects
 * the row layout. Type 0 is a single diagnose-software card. Types 1, 2 and 3 are section rows,
 * each hosting a nested RecyclerView for maintenance software, devices or HML software. The nested
 * lists draw on mainSoftList, deviceList and hmlSoftList, which callers fill through the setters.
 * A section or card whose name equals EMPTY_FLAG shows an empty-state text instead of its content.
 * Keyword highlighting reads the shared SearchKeyword.keyword, and card taps open the software
 * detail route.
 */
package com.evratix.thinksnsplus.modules.home.productsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.data.beans.AdBean;
import com.renvenix.diagnose.activity.shop.ShopSoftListActivity;
import com.renvenix.diagnose.activity.shop.adapter.DeviceAdapter;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.baseproject.utils.CommonUtil;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.utils.SpannableStringUtil;

import app.core.main.common.SearchKeyword;
import app.settings.FileSizeUtils;
import app.settings.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchResultAdapter extends BaseDelegateMultiAdapter<CarIcon, BaseViewHolder> {


    /**
     * A name value that marks an entry as an empty placeholder, checked by every bind method.
     */
    public static final String EMPTY_FLAG = "empty";
    /**
     * Together with firstPosition, this records the layout position of the first type-0 card ever
     * bound, so that only the card at that position shows the section title.
     */
    private boolean firstItem = true;
    private int iconBackgrounds[] = {R.drawable.shape_car_icon_red,R.drawable.shape_car_icon_org,R.drawable.shape_car_icon_blue};
    /**
     * Reassigned from the holder's view in every convert call. getColorById and getStringById read
     * this field, so they depend on convert having run first.
     */
    private Context context;
    /**
     * Each setter copies into these same list instances, so a section row binds whatever they hold
     * at that moment.
     */
    private List<AdBean.Product> deviceList = new ArrayList<>();
    private List<CarIcon> mainSoftList = new ArrayList<>();
    private List<CarIcon> hmlSoftList = new ArrayList<>();
    private Activity activity;
    /**
     * A new badge background is drawn at random on every bind, so a card's badge colour can change
     * when the card is rebound.
     */
    private Random random;
    private int firstPosition;


    public SearchResultAdapter(Activity context) {
        super(new ArrayList<CarIcon>());
        this.activity = context;
        random = new Random();

        // The row type comes straight from each item's itmeType field. It must be one of the four
        // types registered below for a layout to exist.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<CarIcon>() {
            @Override
            public int getItemType(List<? extends CarIcon> data, int position) {
                return data.get(position).itmeType;
            }
        });
        // Maps each type to its layout: 0 is the software card, and 1, 2 and 3 are the
        // maintenance, device and HML section rows.
        getMultiTypeDelegate()
                .addItemType(0, R.layout.shop_mian_list_item)
                .addItemType(1, R.layout.shop_recyclerview_item)
                .addItemType(2, R.layout.shop_recyclerview_device_item)
                .addItemType(3, R.layout.shop_recyclerview_hml_item);

    }

    @Override
    public void convert(final BaseViewHolder helper, final CarIcon item) {
        context = helper.itemView.getContext();
        // An itmeType outside 0 to 3 binds nothing in the inflated row.
        switch (item.itmeType) {
            case 0:
                bindSoftItem(helper, item);
                break;
            case 1:
                bindMainSection(helper, item);
                break;
            case 2:
                bindDeviceSection(helper, item);
                break;
            case 3:
                bindHmlSection(helper, item);
                break;
        }

    }

    //设备
    private void bindDeviceSection(BaseViewHolder helper, CarIcon item) {
        helper.setText(R.id.left_title, getStringById(R.string.shop_device_title));
        helper.setVisible(R.id.right_title, false);
        // A section row whose name equals EMPTY_FLAG shows the empty text and hides the device
        // list.
        if (TextUtils.equals(EMPTY_FLAG, item.getName())) {
            helper.setVisible(R.id.tv_empty, true);
            helper.setVisible(R.id.device_recycler, false);
        } else {
            helper.setVisible(R.id.tv_empty, false);
            helper.setVisible(R.id.device_recycler, true);
            RecyclerView deviceRc = helper.getView(R.id.device_recycler);
            // A new layout manager and DeviceAdapter are created on every bind, so the nested list
            // is rebuilt each time this row is bound.
            setupRecyclerView(deviceRc, new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            BaseQuickAdapter<AdBean.Product, BaseViewHolder> adapter = new DeviceAdapter();
            deviceRc.setAdapter(adapter);

            //填充数据
            adapter.setNewData(deviceList);

        }

    }

    //HML 软件
    private void bindHmlSection(BaseViewHolder helper, CarIcon item) {
        // The HML section follows the same empty or list pattern as the device section, using a
        // vertical list with HmlAdapter rows.
        helper.setText(R.id.left_title, getStringById(R.string.shop_hml_software));
        helper.setVisible(R.id.right_title, false);
        if (TextUtils.equals(EMPTY_FLAG, item.getName())) {
            helper.setVisible(R.id.tv_empty, true);
            helper.setVisible(R.id.hml_recycler, false);
        } else {
            helper.setVisible(R.id.tv_empty, false);
            helper.setVisible(R.id.hml_recycler, true);
            RecyclerView deviceRc = helper.getView(R.id.hml_recycler);
            setupRecyclerView(deviceRc, new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.VERTICAL, false));
            deviceRc.setItemAnimator(new DefaultItemAnimator());
            BaseQuickAdapter<CarIcon, BaseViewHolder> adapter = new HmlAdapter(activity);
            deviceRc.setAdapter(adapter);

            //填充数据
            adapter.setNewData(hmlSoftList);

        }

    }

    //维修软件
    private void bindMainSection(BaseViewHolder helper, CarIcon item) {
        // This local context shadows the field and is captured by the click listener below.
        Context context = helper.itemView.getContext();
        helper.setText(R.id.left_title, getStringById(R.string.shop_maintenance_software));
        helper.setVisible(R.id.right_title, false);
        if (TextUtils.equals(EMPTY_FLAG, item.getName())) {
            helper.setVisible(R.id.tv_empty, true);
            helper.setVisible(R.id.head_recycler, false);
        } else {
            helper.setVisible(R.id.tv_empty, false);
            helper.setVisible(R.id.head_recycler, true);
            RecyclerView deviceRc = helper.getView(R.id.head_recycler);
            // Maintenance software scrolls horizontally, using CarIconResetAdapter cards built
            // with the stored Activity.
            setupRecyclerView(deviceRc, new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            deviceRc.setItemAnimator(new DefaultItemAnimator());
            BaseQuickAdapter<CarIcon, BaseViewHolder> adapter = new CarIconResetAdapter(activity);
            deviceRc.setAdapter(adapter);

            //填充数据
            adapter.setNewData(mainSoftList);
            helper.getView(R.id.right_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener returns early when FastClickUtil.isFastClick reports true, so
                    // rapid repeated taps do not start the list screen again.
                    if(FastClickUtil.isFastClick())return;
                    context.startActivity(new Intent(context, ShopSoftListActivity.class).putExtra("flag", ShopSoftListActivity.FLAG_MAINTENANCE));
                }
            });

        }

    }

    private void bindSoftItem(BaseViewHolder helper, CarIcon item) {
        Context context = helper.itemView.getContext();
        // Only the first type-0 card ever bound sets firstPosition, and the flag is never reset
        // afterwards.
        if (firstItem) {
            firstPosition = helper.getLayoutPosition();
            firstItem = false;
        }

        helper.setGone(R.id.rg_type,true);
        helper.setGone(R.id.right_title,true);
        // Example: if the first card was bound at position 4, position 4 gives 4 - 4 = 0 and shows
        // the title, while position 5 gives 1 and hides it.
        if ((helper.getLayoutPosition() - firstPosition) == 0) {
            helper.setGone(R.id.left_title, false);
            helper.setText(R.id.left_title, context.getString(R.string.shop_vehicle_diagnose_software));
        } else {
            helper.setGone(R.id.left_title, true);
        }

        // setGone with true hides the view. An empty card shows only tv_empty, and a real card
        // shows cl_item.
        if (TextUtils.equals(EMPTY_FLAG, item.getName())) {
            helper.setGone(R.id.tv_empty, false);
            helper.setGone(R.id.cl_item, true);
        } else {
            helper.setGone(R.id.tv_empty, true);
            helper.setGone(R.id.cl_item, false);

            // The hot marker appears only when hotModel is positive. Zero or negative values hide
            // it.
            if(item.getHotModel()>0){
                helper.setVisible(R.id.iv_hot,true);
            } else {
                helper.setVisible(R.id.iv_hot,false);
            }

            // This uses the same priority as the other adapters: expired, then purchased, then
            // price. The difference is that an item with no price shows the "none" string instead
            // of hiding the label.
            if (item.isExpired()) {
                helper.setGone(R.id.price, false);
                if (item.getIsFree()==1) {
                    helper.setBackgroundColor(R.id.price, getColorById(R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                } else {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_renew);
                }
            } else if (!StringUtils.isEmpty(item.getIsPurchased()) && item.getIsPurchased().equals("1")) {
                helper.setGone(R.id.price, false);
                if (item.getIsFree()==1) {
                    helper.setBackgroundColor(R.id.price, getColorById(R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                } else {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_open);
                }
            } else {
                // The background is reset to transparent because a recycled holder may carry the
                // grey background from an earlier item.
                helper.setBackgroundColor(R.id.price, getColorById(R.color.transparent));
                if (StringUtils.isEmpty(item.getPrice())) {
                    helper.setText(R.id.price, getStringById(R.string.none));
                    helper.setGone(R.id.price, false);
                } else {
                    SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), item.getPrice());
                    helper.setGone(R.id.price, false);
                }
            }

            String keyword = SearchKeyword.keyword;
            // Highlighting is requested whatever the keyword holds, including null or empty.
            helper.setText(R.id.name,CommonUtil.getSpannable(activity,item.getName(),keyword, R.color.themeColor));
            if (item.getName().length() > 0) {
                // The first character is drawn as a gradient from white to color_80ffffff. An
                // empty name leaves the badge text unchanged.
                helper.setText(R.id.icon_name, SpannableStringUtil.getLinearGradientFontText(item.getName().substring(0, 1), getColorById(R.color.white), getColorById(R.color.color_80ffffff)));
            }

            // nextInt(3) returns 0, 1 or 2, which covers exactly the three badge backgrounds.
            helper.setBackgroundResource(R.id.icon_name, iconBackgrounds[random.nextInt(3)]);
            helper.setText(R.id.version_code, item.getVersionNo() + " | " + FileSizeUtils.formatFileSize(item.getFileSize()));

            helper.setGone(R.id.tCarDownload, true);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/soft/detail")
                            .withInt("flag", 1)
                            .withSerializable("car", item)
                            .navigation();
                }
            });

            helper.getView(R.id.right_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(FastClickUtil.isFastClick())return;
                    // Opens the software list screen with flag 1, guarded by the same fast-click
                    // check as the maintenance section.
                    context.startActivity(new Intent(context, ShopSoftListActivity.class).putExtra("flag", 1));
                }
            });
        }

    }


    private int getColorById(int id) {
        return context.getResources().getColor(id);
    }

    private String getStringById(int id) {
        return context.getString(id);
    }


    /**
     * Each setter replaces the contents in place and sends no change notification. Section rows
     * pick up the new data the next time they are bound, and a null argument throws from addAll.
     */
    public void setDeviceList(List<AdBean.Product> list) {
        this.deviceList.clear();
        this.deviceList.addAll(list);
    }

    public void setHmlSoftList(List<CarIcon> list) {
        this.hmlSoftList.clear();
        this.hmlSoftList.addAll(list);
    }

    public void setMainSoftList(List<CarIcon> list) {
        this.mainSoftList.clear();
        mainSoftList.addAll(list);
    }


    /**
     * Shared setup for every nested list: the given layout manager, up to 10 off-screen views kept
     * in the item view cache, the high-quality drawing cache and a default item animator.
     */
    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }



}
