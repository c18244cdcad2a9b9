/*
 * Maintenance screen that shows a three-column grid of icons backed by ResetAdapter. loadIcons
 * picks what to do from SessionManager.status. For 102 it only shows the spinner and waits. For
 * 103 it shows cached icons at once. For any other status it shows the spinner and calls
 * refreshIcons. Successful events of types 128 and 129 make showIcons fill the adapter from the
 * session cache for the stored serial. Pull-to-refresh calls requestIcons. A successful
 * "AUTOSEARCH" result from the download screen lets the adapter resume its pending check.
 */
package com.renvenix.diagnose.activity.maintanance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.renvenix.session.SessionManager;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.utils.DensityUtils;
import com.renvenix.physics.utils.LogUtils;
import com.renvenix.utils.SpaceItemDecoration;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.thinksnsplus.widget.CusSwipeRefreshLayout;

import java.util.List;

import app.core.storage.prefs.PreferenceHelper;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ResetFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * 下拉刷新布局
     */
    @BindView(R.id.swipeRefreshLayout)
    CusSwipeRefreshLayout mSwipeRefreshLayout;
    ResetAdapter adapter;
    /**
     * The number of grid columns given to the GridLayoutManager.
     */
    private int spanCount = 3;//列数
    private String serialNo;
    private SessionManager sessionManager;

    public static ResetFragment newInstance(Bundle bundle) {
        ResetFragment fragment = new ResetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected int setLeftImg() {
        return R.mipmap.topbar_go_back;
    }

    @Override
    protected boolean showToolBarDivider() {
        return false;
    }

    @Override
    protected boolean setUseSatusbar() {
        return true;
    }

    @Override
    protected boolean setUseStatusView() {
        return true;
    }

    @Override
    protected String setCenterTitle() {
        return getString(R.string.home_maintance_text);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        LogUtils.log("wxt", "进入保养诊断功能");

        // Created with no data; items arrive later through showIcons.
        adapter = new ResetAdapter(mActivity, null);
        mRecyclerView.setAdapter(adapter);
        sessionManager = SessionManager.getInstance();
        // Must run after the adapter exists, because it ends with loadIcons, which can call
        // showIcons on the adapter at once.
        initRecyclerAndRefresh();
        // A "home_state" of 1 hides the toolbar's left button.
        if (getArguments() != null && getArguments().getInt("home_state") == 1) {
            hindToolbarLeft();
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    private void initRecyclerAndRefresh() {

        if (mRecyclerView != null) {
            // GridLayoutManager 布局
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, spanCount);
            configureRecyclerView(mRecyclerView, layoutManager);
            // 7dp of spacing is applied both horizontally and vertically between grid items.
            int horizontal = DensityUtils.dp2px(7);
            int vertical = DensityUtils.dp2px(7);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(horizontal, vertical));
        }

        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.themeColor);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The serial is re-read on each pull, so a serial changed elsewhere is picked up.
                serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
                //加载保养界面的软件图标
                sessionManager.requestIcons(serialNo);
            }
        });
        loadIcons();
    }

    /**
     * 配置RecyclerView
     */
    private void configureRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);// 使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        recyclerView.setItemViewCacheSize(10);//设置滑动视图缓存
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // item开启动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private Pair pendingPair;

    private void loadIcons() {
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        // For status 102 the spinner is turned on but no request is made. The list fills only when
        // a 128 or 129 event arrives.
        if (SessionManager.getInstance().status == 102) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        } else if (SessionManager.getInstance().status == 103) {
            showIcons();
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            // The spinner stays on until an event of type 128 or 129 reaches receiveEvent.
            sessionManager.refreshIcons();
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        if (event == null || !event.isSuccessful()) {
            return;
        }

        // The serial is refreshed before showIcons so that the cache is read for the current
        // device.
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        switch (event.getEventType()) {
            case 129:
            case 128:
                showIcons();
        }
    }

    /**
     * 显示诊断图标
     */
    private void showIcons() {
        List<CarIcon> icons = sessionManager.getCachedIcons(serialNo);
        // Stops the spinner whichever path started it, including pull-to-refresh and loadIcons.
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setNewData(icons);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {//100为下载界面的回传值
            if (data != null) {
                String s_p_id = data.getStringExtra("s_p_id");
                LogUtils.log("liubo", "主界面  收到下载界面关闭后的回传值   s_p_id == " + s_p_id);
                // Only a returned "s_p_id" equal to "AUTOSEARCH" resumes the adapter's stored
                // icon. Other packages are only logged.
                if (!TextUtils.isEmpty(s_p_id) && s_p_id.equals("AUTOSEARCH")) {
                    adapter.onAutoSearchReturned();
                }
            } else {
                LogUtils.log("liubo", "主界面  收到下载界面关闭后的回传值   data ==  null ");
            }
        }
    }
}
