/*
 * Product search screen with a search box, a flow of recent-search tags and a result list whose
 * layout and adapter depend on the justSoft argument. initView creates the presenter, asks it for
 * the device list, fills the tag flow from stored history and picks the result list setup. A
 * search can start from the button, a history tag or the keyboard's search action; each ends in
 * performSearch, which passes the trimmed text to the presenter. The presenter answers through
 * showSearchContent, showSearchEmpty or showSearchHistory, which switch between the history views
 * and the result or empty views. Back returns a result view to history before it closes the
 * activity.
 */
package com.evratix.thinksnsplus.modules.home.productsearch;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;


import com.renvenix.data.beans.AdBean;
import com.renvenix.diagnose.activity.shop.CarIconDownloadAdapter;
import com.renvenix.diagnose.activity.shop.adapter.DeviceAdapter;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.EaseDeviceUtils;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.modules.home.productsearch.adapter.SearchResultAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.core.main.modules.home.productsearch.ProductSearchPresenter;

import app.core.main.common.SearchKeyword;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 产品搜索
 */
public class ProductSearchFragment extends TSFragment<ProductSearchContract.Presenter>
        implements ProductSearchContract.View
{
    /**
     * Argument key: newInstance writes it, and initView reads it with a default of false.
     */
    public static String JUST_SOFT_KEY = "justSoft";
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.ll_recent_title)
    public View ll_recent_title;
    @BindView(R.id.tfl_recent)
    public TagFlowLayout tfl_recent;
    @BindView(R.id.rv_result)
    public RecyclerView rv_result;
    @BindView(R.id.tv_empty_view)
    public View tv_empty_view;
    @BindView(R.id.btn_search)
    public View btn_search;
    @BindView(R.id.toolbar_layout)
    public Toolbar tool_bar;
    /**
     * Only one of these three adapters is created, by the setup branch initView picks.
     * showSearchContent chooses among them with the same isDeviceMode and isJustSoft checks.
     */
    private SearchResultAdapter searchResultAdapter;
    private CarIconDownloadAdapter carIconAdapter;
    private DeviceAdapter deviceAdapter;
    public ProductSearchFragment()
    {

    }


    /**
     * The binding class routes all three clicks here. onTagClick also reaches the search case
     * through btn_search.performClick.
     */
    @OnClick({
      R.id.btn_search,
      R.id.ibtn_toolbar_left, R.id.ibtn_history_del
    })
    public void viewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_search:
                performSearch();
                break;
            case R.id.ibtn_toolbar_left:
                onBackClick();
                break;
            case R.id.ibtn_history_del:
                clearHistory();
                break;
        }
    }

    /**
     * Stores the trimmed keyword in the static SearchKeyword.keyword before the search starts, and
     * hides the keyboard so results are not covered.
     */
    private void performSearch()
    {
        // 执行搜索
        if (TextUtils.isEmpty(et_search.getText()))
        {// 值为空，直接返回
            return;
        }
        SearchKeyword.keyword = et_search.getText().toString().trim();
        EaseDeviceUtils.hideSoftKeyboard(getContext(), et_search);
        mPresenter.search(et_search.getText().toString().trim());
    }

    /**
     * The visibility of the recent-title row is the only state flag: visible means the history
     * view is showing, and anything else means results or the empty view.
     */
    private void onBackClick()
    {
        if (ll_recent_title.getVisibility() == View.VISIBLE)
        {// recent 为可视的，说明当前已经是初始状态，退出当前页面
            getActivity().finish();
        }
        else {
            et_search.setText("");
            showSearchHistory();
        }
    }

    /**
     * The tag adapter is rebuilt afterwards so the flow reflects the cleared history at once.
     */
    private void clearHistory()
    {
        mPresenter.clearSearchHistory();
        showHistoryTags();
    }

    private boolean isDeviceMode(){
        return false;
    }

    /**
     * Vertical list backed by SearchResultAdapter; up to 10 off-screen item views are kept cached
     * to cut rebinding while scrolling.
     */
    private void setupResultList(){
        // 初始化RV
        // 这里对RecyclerView做稍微的优化
        rv_result.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_result.setHasFixedSize(false);
        rv_result.setItemViewCacheSize(10);
        rv_result.setDrawingCacheEnabled(true);
        rv_result.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 动画
        rv_result.setItemAnimator(new DefaultItemAnimator());
        // 构造适配器
        searchResultAdapter = new SearchResultAdapter(getActivity());
        rv_result.setAdapter(searchResultAdapter);
    }
    /**
     * Two-column grid backed by DeviceAdapter, with the same cache and animator settings as the
     * other setups.
     */
    private void setupDeviceGrid(){
        GridLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(getActivity(), 2);
        rv_result.setLayoutManager(layoutManager);

        rv_result.setHasFixedSize(false);
        rv_result.setItemViewCacheSize(10);
        rv_result.setDrawingCacheEnabled(true);
        rv_result.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 动画
        rv_result.setItemAnimator(new DefaultItemAnimator());
        // 构造适配器
        deviceAdapter = new DeviceAdapter();
        rv_result.setAdapter(deviceAdapter);
    }
    private void setupCarIconList(){
        // OkDownload.restore recreates download tasks from DownloadManager's saved records before
        // the car-icon adapter is created.
        OkDownload.restore(DownloadManager.getInstance().getAll());
        DownloadManager.getInstance().getFinished();
        carIconAdapter = new CarIconDownloadAdapter(getContext());
        // Binding adapter
        rv_result.setAdapter(carIconAdapter);
        // The adapter starts with an empty list until showSearchContent supplies results.
        carIconAdapter.setNewData(new ArrayList<>());

        rv_result.setLayoutManager(new LinearLayoutManager(getContext()));

        rv_result.setHasFixedSize(false);
        rv_result.setItemViewCacheSize(10);
        rv_result.setDrawingCacheEnabled(true);
        rv_result.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 动画
        rv_result.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * position indexes getSearchHistory(), which assumes it has the same order as the list the tag
     * adapter was built from. The text is filled in, the cursor moved to its end, and the search
     * button clicked.
     */
    private boolean onTagClick(View view, int position, FlowLayout parent)
    {
        et_search.setText(mPresenter.getSearchHistory().get(position));
        et_search.setSelection(et_search.getText().length());
        btn_search.performClick();
        return false;
    }

    /**
     * Example: newInstance(true) stores justSoft=true, so initView builds the car-icon list and
     * the presenter runs in its just-soft mode.
     */
    public static  ProductSearchFragment newInstance(boolean justSoft) {
        ProductSearchFragment fragment = new ProductSearchFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean(JUST_SOFT_KEY,justSoft);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initData()
    {
        super.initData();
    }

    @Override
    public void initView(View rootView)
    {
        super.initView(rootView);
        // Cleared on each view setup so a keyword from an earlier search is not carried over.
        SearchKeyword.keyword = "";
        boolean isjustSoft = false;
        if(getArguments()!=null){
            isjustSoft =  getArguments().getBoolean(JUST_SOFT_KEY,false);
        }
        // Created here rather than injected. It has to exist before getDeviceList and the tag
        // adapter below, which both call it.
        mPresenter = new ProductSearchPresenter(this,isjustSoft);

        // tag相关
        mPresenter.getDeviceList();
        // This first tag adapter uses dimension-resource padding, dark text and 12sp size.
        // showHistoryTags later replaces it with raw pixel padding and default text colour and
        // size. Tags display upper-cased, but a tag click uses the stored history string, so the
        // search keeps its original case.
        tfl_recent.setAdapter(new TagAdapter<String>(mPresenter.loadSearchHistory())
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                int horizontalPadding = getContext().getResources()
                        .getDimensionPixelSize(R.dimen.dp_15);
                int verticalPadding = getContext().getResources()
                        .getDimensionPixelSize(R.dimen.dp_10);
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.shape_raduse_bg_white_6dp);
                tv.setMinWidth(ConvertUtils.dp2px(getFragmentActivity(ProductSearchFragment.this),80));
                tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tv.setText(s.toUpperCase());
                tv.setTextColor(getResources().getColor(R.color.color_292929));
                tv.setTextSize(12f);
                return tv;
            }
        });
        tfl_recent.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));
        tfl_recent.getAdapter().notifyDataChanged();
        // Device mode is checked first, then justSoft, and the plain result list is the fallback.
        if(isDeviceMode()){
            setupDeviceGrid();
        }else if(isjustSoft){
            setupCarIconList();
        }else {
            setupResultList();
        }

        // The toolbar's top padding equals the status bar height, so its content sits below the
        // status bar in immersive mode.
        initStatusBar(true,mRootView.findViewById(R.id.cl_toolbar));
        tool_bar.setPadding(0,getStatusBarHeight(),0,0);
        // 处理键盘搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the search action is consumed; other editor actions return false and get
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch(ProductSearchFragment.this);
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment has an activity, hence the null check
        // before darkening the status bar.
        if(isVisibleToUser){
            if(mActivity != null)
                StatusBarUtils.setDarkMode(mActivity);
        }
    }
    @Override
    public int getBodyLayoutId()
    {
        return R.layout.fragment_product_search;
    }

    @Override
    public boolean showToolbar()
    {
        return false;
    }

    @Override
    public boolean isImmersion() {
        return true;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.color_fff8f8f8;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public void showSearchContent(List<CarIcon> softResult,List<CarIcon> mainSoftResult,List<AdBean.Product> deviceResult)
    {
        // Any content response hides the history views first.
        ll_recent_title.setVisibility(View.GONE);
        tfl_recent.setVisibility(View.GONE);
        if (isDeviceMode()) {
            if (deviceResult == null || deviceResult.size() == 0) {
                rv_result.setVisibility(View.GONE);
                tv_empty_view.setVisibility(View.VISIBLE);
            } else {
                rv_result.setVisibility(View.VISIBLE);
                tv_empty_view.setVisibility(View.GONE);
                deviceAdapter.setList(deviceResult);
            }
        } else if(softResult==null) {
            rv_result.setVisibility(View.GONE);
            tv_empty_view.setVisibility(View.VISIBLE);
        }
        else{
            tv_empty_view.setVisibility(View.GONE);
            rv_result.setVisibility(View.VISIBLE);
            if(mPresenter.isJustSoft()){
                carIconAdapter.setList(softResult);
            }else {
                // The device and main-soft lists are replaced only when non-null; otherwise the
                // adapter keeps the earlier ones.
                if(deviceResult!=null)
                    searchResultAdapter.setDeviceList(deviceResult);
                if(mainSoftResult!=null)
                    searchResultAdapter.setMainSoftList(mainSoftResult);
                // The adapter's own list is replaced in place and then fully refreshed.
                searchResultAdapter.getData().clear();
                searchResultAdapter.getData().addAll(softResult);
                searchResultAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showSearchEmpty()
    {
        // Hides rv_result, so earlier results do not stay visible under the empty view.
        rv_result.setVisibility(View.GONE);
        tv_empty_view.setVisibility(View.VISIBLE);
        ll_recent_title.setVisibility(View.GONE);
        tfl_recent.setVisibility(View.GONE);
    }

    @Override
    public void showSearchHistory()
    {
        // The tags are rebuilt before being shown, so new or cleared history entries appear.
        showHistoryTags();
        ll_recent_title.setVisibility(View.VISIBLE);
        tfl_recent.setVisibility(View.VISIBLE);
        rv_result.setVisibility(View.GONE);
        tv_empty_view.setVisibility(View.GONE);
    }

    /**
     * Static helpers that give the anonymous tag adapters the base fragment's mActivity for
     * dp-to-pixel conversion.
     */
    public static Activity getFragmentActivity(ProductSearchFragment fragment) {
        return fragment.mActivity;
    }
    public static Activity getFragmentActivityForTags(ProductSearchFragment fragment) {
        return fragment.mActivity;
    }
    /**
     * The keyboard listener's route into the private performSearch.
     */
    public static void triggerSearch(ProductSearchFragment fragment) {
        fragment.performSearch();
    }

    /**
     * Each call builds a fresh adapter from loadSearchHistory(), so the flow always shows the
     * presenter's current list.
     */
    private void showHistoryTags(){
        tfl_recent.setAdapter(new TagAdapter<String>(mPresenter.loadSearchHistory())
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = new TextView(getContext());
                tv.setBackgroundResource(R.drawable.shape_raduse_bg_white_6dp);
                tv.setPadding(15,10,15,10);
                tv.setGravity(Gravity.CENTER);
                tv.setMinWidth(ConvertUtils.dp2px(getFragmentActivityForTags(ProductSearchFragment.this),80));
                tv.setText(s.toUpperCase());
                return tv;
            }
        });
    }
}
