/*
 * Lists car software entries from CarIconManager for upgrading, tied to the serial number stored
 * under "serialNo". Whether a "flag" argument is present picks the source. With the flag, the list
 * comes from getIcons(serialNumber, true). Without it, icons are refreshed and read from
 * CarIconDao at first and from upgradeIcons after later updates. A successful EVENT_ICONS_UPDATED
 * on the event bus refreshes the icons and reloads the list, and tapping an entry opens
 * SoftDetailActivity for that car.
 */
package com.renvenix.diagnose.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenix.diagnose.module.icon.CarIcon;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.common.base.BaseApplication;
import com.evratix.thinksnsplus.base.AppApplication;

import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;
import sdk.core.diagnose.data.constants.CarIconDao;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DownloadSoftFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public CarIconDownloadAdapter adapter;
    public CarIconManager iconManager;
    /**
     * Read once in initData; event handling reuses this value instead of reading the preference
     * again.
     */
    public String serialNumber;
    private static int flagOne = 1;
    private static int flagTwo = 2;
    private static int flagThree = 3;
    private static int flagFour = 4;
    private static int flagFive = 5;
    private static int flagSix = 6;

    public static DownloadSoftFragment newInstance(Bundle bundle) {
        DownloadSoftFragment fragment = new DownloadSoftFragment();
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
        return getString(R.string.software_upgrade);
    }

    @Override
    public void initData() {
        // serialNumber must be set before the icon queries below, since each of them filters by
        // it.
        serialNumber = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        iconManager = CarIconManager.getInstance();
        setCenterTextColor(R.color.title_color);

        //restore the downloading state and data
        OkDownload.restore(DownloadManager.getInstance().getAll());
        //get all the finished data
        DownloadManager.getInstance().getFinished();

        adapter = new CarIconDownloadAdapter(mActivity);
        adapter.setOnItemClickListener(new CarIconDownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemSoftClickListener(CarIcon car) {
                openSoftDetail(car);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Only the presence of the "flag" key counts, not its value; null arguments are treated as
        // no flag.
        if (getArguments() != null && getArguments().containsKey("flag")) {
            adapter.setNewData(iconManager.getIcons(serialNumber, true));
        } else {
            // The no-flag path refreshes the manager's icons first and then shows the rows read
            // from CarIconDao for this serial number.
            iconManager.refreshIcons(serialNumber);
            adapter.setNewData(CarIconDao.getInstance(BaseApplication.getContext()).queryBySerialNo(serialNumber));
        }
    }

    @Override
    public void initView(View rootView) {
        AppApplication
                .AppComponentHolder
                .getAppComponent()
                .inject(this);
        setupRecyclerView();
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
    public void onDestroy() {
        super.onDestroy();
        // Calls OkDownload's removeListener when the fragment is destroyed, detaching listeners
        // from the download service.
        OkDownload.getInstance().removeListener();
    }

    /**
     * 打开具体的软件升级界面
     */
    private void openSoftDetail(CarIcon car) {
        // Passes the tapped car with is_renew set to true; 1000 is the request code for the
        // returned result.
        Intent cardetail = new Intent(mActivity, SoftDetailActivity.class)
                .putExtra("is_renew", true)
                .putExtra("car", car);
        startActivityForResult(cardetail, 1000);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent commonEvent) {
        if (commonEvent != null) {
            // Only successful EVENT_ICONS_UPDATED events are handled; other event types and failed
            // events are ignored.
            if (commonEvent.isSuccessful() && commonEvent.getEventType() == CarIconManager.EVENT_ICONS_UPDATED) {
                // Both branches refresh first; the flag branch then reloads getIcons(serialNumber,
                // true), while the no-flag branch shows upgradeIcons rather than the DAO rows used
                // in initData.
                if (getArguments().containsKey("flag")) {
                    iconManager.refreshIcons(serialNumber);
                    adapter.setNewData(iconManager.getIcons(serialNumber, true));
                } else {
                    iconManager.refreshIcons(serialNumber);
                    adapter.setNewData(iconManager.upgradeIcons);
                }

            }
        }
    }

}
