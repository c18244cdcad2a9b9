/*
 * Shows a vertical list of car software packages from CarIconManager for the serial number stored
 * under "serialNo", and returns the tapped package to the caller. loadIcons attaches a new
 * adapter, asks the manager to load icons and shows its carIcons list. It runs from initData, from
 * onResume when the "IconNeedRefresh" preference is set, and on successful EVENT_ICONS_LOADED or
 * type 129 events. A tap puts softPackageId and the name into the result intent and finishes the
 * host activity with RESULT_OK.
 */
package com.renvenix.diagnose.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;

import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DriverListSoftFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public CarIconManager iconManager;
    public String serialNumber;

    public static DriverListSoftFragment newInstance(Bundle bundle) {
        DriverListSoftFragment fragment = new DriverListSoftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_download_soft;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int setLeftImg() {
        return R.mipmap.topbar_white;
    }

    @Override
    public String setCenterTitle() {
        return getString(R.string.software);
    }


    @Override
    public void initView(View rootView) {
        setupRecyclerView();
    }

    @Override
    public void initData() {
        serialNumber = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        iconManager = CarIconManager.getInstance();
        setCenterTextColor(R.color.title_color);
        //restore the downloading state and data
        OkDownload.restore(DownloadManager.getInstance().getAll());
        // The first load uses loadIconList; loadCarIcons is only used for the refresh in onResume.
        loadIcons(false);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(10);

        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a single set flag causes a single reload
        // through loadCarIcons.
        if (PreferenceHelper.getInstance(mActivity).getBoolean("IconNeedRefresh", false)) {
            PreferenceHelper.getInstance(mActivity).putBoolean("IconNeedRefresh", false);
            loadIcons(true);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent commonEvent) {
        if (commonEvent != null) {
            if (commonEvent.isSuccessful()) {
                // serialNo is read again on every successful event, so a changed serial number is
                // in place before the icons reload.
                serialNumber = PreferenceHelper.getInstance(mActivity).getString("serialNo");
                if (commonEvent.getEventType() == CarIconManager.EVENT_ICONS_LOADED || commonEvent.getEventType() == 129) {
                    loadIcons(false);
                }
            }
        }
    }

    private void loadIcons(boolean isnotify) {
        // Each call builds and attaches a new adapter instead of updating the one already
        // attached.
        CarIconAdapter adapter = new CarIconAdapter();
        mRecyclerView.setAdapter(adapter);
        if (isnotify) {
            iconManager.loadCarIcons(serialNumber);
        } else {
            iconManager.loadIconList(serialNumber);
        }
        // The adapter gets iconManager.carIcons as it stands once the load call has returned.
        adapter.setNewData(iconManager.carIcons);

    }

    public class CarIconAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
        /**
         * Backgrounds for the first-letter badge, picked by row position.
         */
        public int[] iconBackgrounds = new int[]{R.mipmap.car_icon_yellow, R.mipmap.car_icon_red, R.mipmap.car_icon_gren, R.mipmap.car_icon_yellow};

        public CarIconAdapter() {
            super(R.layout.driver_soft_list_item, new ArrayList());
        }

        @Override
        public void convert(final BaseViewHolder holder, final CarIcon item) {
            // Shows the first character of the name as a badge, so the name must not be empty or
            // substring throws.
            holder.setText(R.id.icon_name, item.getName().substring(0, 1));
            // Header rows are subtracted so the first data row is index 0; index 4 gives 4 % 3 =
            // 1, which is car_icon_red, and the rows cycle through yellow, red and green.
            holder.setBackgroundResource(R.id.icon_name, iconBackgrounds[(holder.getLayoutPosition() - getHeaderLayoutCount()) % 3]);
            holder.setText(R.id.name, item.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("softPackageId", item.getSoftPackageId());
                    intent.putExtra("key_select_car_brand", item.getName());
                    // The host activity gets RESULT_OK with softPackageId and key_select_car_brand
                    // and then finishes, so choosing an entry ends the screen.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }

}
