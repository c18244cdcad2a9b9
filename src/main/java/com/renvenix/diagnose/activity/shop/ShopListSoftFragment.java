/*
 * Shows the car software list for the device whose serial number is kept in preferences under
 * "serialNo", with one RecyclerView row per CarIcon. The CarIconManager singleton loads the icons.
 * loadIcons then puts a new CarIconAdapter on the list and fills it from the manager's carIcons
 * field. Reloads come from initData, from onResume when the "IconNeedRefresh" preference is set,
 * and from successful CommonEvent posts received on the main thread. Tapping a row opens the
 * "/soft/detail" route with that icon.
 */
package com.renvenix.diagnose.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;

import app.core.storage.prefs.PreferenceHelper;
import app.settings.FileSizeUtils;
import app.settings.StringUtils;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ShopListSoftFragment extends TSFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public String serialNo;

    public CarIconManager dataManager;

    /**
     * Binds one CarIcon into a shop_list_item row; the adapter starts with an empty list until
     * loadIcons supplies the data.
     */
    public class CarIconAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {

        public int[] iconColors = new int[]{R.mipmap.car_icon_yellow, R.mipmap.car_icon_red, R.mipmap.car_icon_gren, R.mipmap.car_icon_yellow};

        public CarIconAdapter() {
            super(R.layout.shop_list_item, new ArrayList());
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, final CarIcon icon) {
            // The price label has three outcomes: expired icons show free or renew text, purchased
            // icons show free or open text, and the rest show the price with a dollar sign.
            // Passing false to setGone keeps the label visible.
            if (icon.isExpired()) {
                baseViewHolder.setGone(R.id.price, false);
                if (icon.getIsFree() == 1) {
                    baseViewHolder.setText(R.id.price, R.string.free);
                } else {
                    baseViewHolder.setText(R.id.price, R.string.soft_renew);//续费
                }
            } else {
                if (TextUtils.equals(icon.getIsPurchased(), "1")) {
                    baseViewHolder.setGone(R.id.price, false);
                    if (icon.getIsFree() == 1) {
                        baseViewHolder.setText(R.id.price, R.string.free);
                    } else {
                        baseViewHolder.setText(R.id.price, R.string.soft_open);
                    }
                } else if (StringUtils.isEmpty(icon.getPrice())) {
                    baseViewHolder.setGone(R.id.price, true);
                } else {
                    baseViewHolder.setText(R.id.price, "$" + icon.getPrice());
                    baseViewHolder.setGone(R.id.price, false);
                }
            }
            // The badge text is the first character of the name, so the name must be at least one
            // character long.
            String iconName = icon.getName().substring(0, 1);
            baseViewHolder.setText(R.id.icon_name, iconName);
            // cycle through the first three background colors
            baseViewHolder.setBackgroundResource(R.id.icon_name, iconColors[(baseViewHolder.getLayoutPosition() - getHeaderLayoutCount()) % 3]);
            baseViewHolder.setText(R.id.name, icon.getName());
            baseViewHolder.setText(R.id.free_time, icon.getFreeUseEndTimeData());
            baseViewHolder.setText(R.id.version_code, icon.getVersionNo() + " | " + FileSizeUtils.formatFileSize(icon.getFileSize()));

            baseViewHolder.itemView.setTag(R.id.download, icon.getVersionDetailId());

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole CarIcon travels to the detail screen as a Serializable extra, with
                    // flag set to 1.
                    ARouter.getInstance().build("/soft/detail")
                            .withInt("flag", 1)
                            .withSerializable("car", icon)
                            .navigation();
                }
            });
        }
    }


    /**
     * Sets up a vertical list that keeps up to 10 off-screen rows in its cache, so scrolling back
     * to them does not rebind them.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    public static ShopListSoftFragment newInstance(Bundle bundle) {
        ShopListSoftFragment fragment = new ShopListSoftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isnotify picks the manager call: true calls loadCarIcons and false calls loadIconList, both
     * for the current serialNo. Each call swaps in a new adapter, and the list shown is whatever
     * dataManager.carIcons holds right after the call returns.
     */
    private void loadIcons(boolean isnotify) {
        CarIconAdapter adapter = new CarIconAdapter();
        mRecyclerView.setAdapter(adapter);
        if (isnotify) {
            dataManager.loadCarIcons(serialNo);
        } else {
            dataManager.loadIconList(serialNo);
        }
        List<CarIcon> carIcons = dataManager.carIcons;
        adapter.setNewData(carIcons);
    }

    @Override
    public String setCenterTitle() {
        return getString(R.string.software);
    }

    @Override
    public void initData() {
        // serialNo and dataManager must be set before loadIcons runs, since it passes serialNo to
        // the manager.
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        dataManager = CarIconManager.getInstance();

        setCenterTextColor(R.color.title_color);

        OkDownload.restore(DownloadManager.getInstance().getAll());

        loadIcons(false);
    }

    @Override
    public void initView(View rootView) {
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so one request triggers only one refresh;
        // loadIcons(true) takes the loadCarIcons path.
        boolean needRefresh = PreferenceHelper.getInstance(mActivity).getBoolean("IconNeedRefresh", false);
        if (needRefresh) {
            PreferenceHelper.getInstance(mActivity).putBoolean("IconNeedRefresh", false);
            loadIcons(true);
        }
    }

    @Override
    public int setLeftImg() {
        return R.mipmap.topbar_white;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_download_soft;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        if (event != null && event.isSuccessful()) {
            // Re-reads serialNo on every successful event, even for types that cause no reload, so
            // the next load uses the stored value.
            serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
            switch (event.getEventType()) {
                case CarIconManager.EVENT_ICONS_LOADED:
                case 129:
                    loadIcons(false);
                    break;
            }
        }
    }
}
