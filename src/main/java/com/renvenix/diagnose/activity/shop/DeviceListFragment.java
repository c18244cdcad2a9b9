/*
 * Shows a two-column grid of shop products fetched through AdAndProductHelper, with a toolbar
 * whose cart badge counts the stored cart rows for the current serial number. initData injects
 * apiService, restores saved OkDownload tasks, attaches an adapter over an empty list and starts
 * loadProducts. loadProducts swaps in the fetched list on success and hides the loading dialog on
 * success or failure. initView fills the toolbar, wires the back and cart buttons and sets up the
 * grid. The cart button opens SoftDetailActivity with flag 2.
 */
package com.renvenix.diagnose.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;


import com.renvenix.data.beans.AdBean;
import com.renvenix.diagnose.activity.shop.adapter.DeviceAdapter;
import com.renvenix.diagnose.module.dao.ShoppingCarDao;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.utils.AdAndProductHelper;

import launch.data.repository.LaunchRepository;
import app.core.common.data.db.ApplicationSetup;
import app.core.storage.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.rxjava3.disposables.Disposable;

public class DeviceListFragment extends TSFragment {

    @BindView(R.id.iv_back)
    public ImageButton mIvBack;

    @BindView(R.id.iv_shop_car)
    public ImageView mIvShopCar;

    @BindView(R.id.bage_view)
    public TextView mBageView;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_toolbar_center_outside)
    public TextView mTvToolbarCenter;

    @BindView(R.id.toolbar_layout)
    public Toolbar mToolbar;

    @Inject
    public LaunchRepository apiService;

    private DeviceAdapter adapter;

    /**
     * The list the adapter shows; it starts empty in initData and is replaced by the list from
     * onSuccess, which may be null.
     */
    private List<AdBean.Product> products;

    public static DeviceListFragment newInstance(Bundle bundle) {
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public boolean isImmersion() {
        return true;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initData() {
        // Injection has to come before loadProducts below, since getProductList is handed
        // apiService.
        AppApplication
                .AppComponentHolder
                .getAppComponent()
                .inject(this);
        //restore the downloading state and data
        OkDownload.restore(DownloadManager.getInstance().getAll());

        products = new ArrayList<>();
        adapter = new DeviceAdapter();
        // The adapter gets an empty list first, so the grid can be attached before any data
        // arrives.
        adapter.setNewData(products);
        mRecyclerView.setAdapter(adapter);

        loadProducts();
    }



    private void loadProducts() {
        showLoadingView();

        AdAndProductHelper.INSTANCE.getProductList(apiService, new AdAndProductHelper.ProductListener() {
            @Override
            public void onSuccess(@Nullable List<? extends AdBean.Product> bean) {
                // A null result leaves the adapter on its previous list; only the loading dialog
                // is hidden.
                products = (List<AdBean.Product>) bean;
                if (products != null) {
                    adapter.setNewInstance(products);
                }
                hideCenterLoading();
            }

            @Override
            public void onFail(@NotNull String message, int code) {
                // The message and code are dropped, so the grid keeps its current content and the
                // user sees no error.
                hideCenterLoading();
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Hands the subscription to addSubscrebe so the fragment tracks it with its other
                // subscriptions.
                addSubscrebe(d);
            }
        });

        // Runs as soon as getProductList returns; products still holds the empty list from
        // initData unless onSuccess has already replaced it.
        if (products != null) {
            adapter.setNewInstance(products);
        }

    }


    @Override
    public void initView(View rootView) {
        mTvToolbarCenter.setText("Device&Parts");
        mIvBack.setOnClickListener(v -> {
            onBackClicked(v);
        });
        // The badge shows how many cart rows are stored for this serial number, e.g. three rows
        // give the text "3"; with zero rows it is hidden rather than showing "0".
        String serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        ShoppingCarDao dao = ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao();
        if (dao.queryBySerialNo(serialNo).size() > 0) {
            mBageView.setText(dao.queryBySerialNo(serialNo).size() + "");
            mBageView.setVisibility(View.VISIBLE);
        } else {
            mBageView.setVisibility(View.GONE);
        }
        mIvShopCar.setOnClickListener(v -> {
            onShopCarClicked(v);
        });
        setupRecyclerView();

        // Adds dp_18 of top padding to the toolbar, moving its content down while the other sides
        // stay at zero.
        mToolbar.setPadding(0, (int) getResources().getDimension(R.dimen.dp_18), 0, 0);
    }

    private void setupRecyclerView() {
        // Two spans per row, so each product takes one of two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // spacing to the right of items in the left column
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    // With two columns, even positions such as 0, 2 and 4 sit on the left and get
                    // dp_5 on their right, which forms the gap between columns; odd positions get
                    // no offset.
                    outRect.right = (int) BaseApplication.getContext().getResources().getDimension(R.dimen.dp_5);
                }
            }
        });

        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The mActivity check skips the status-bar call while the fragment has no activity;
        // otherwise dark mode is applied each time the fragment becomes visible.
        if (isVisibleToUser && mActivity != null) {
            StatusBarUtils.setDarkMode(mActivity);
        }
    }

    private void onBackClicked(View v) {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    private void onShopCarClicked(View v) {
        Intent intent = new Intent(getActivity(), SoftDetailActivity.class);
        // flag 2 is the extra SoftDetailActivity receives when opened from the cart button.
        startActivity(intent.putExtra("flag", 2));
    }

}
