package com.evratix.baseproject.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.us.bt200.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that lists what its presenter loads, page by page: pull to refresh starts again at
 * page 1, reaching the end loads the next page until a page comes back short. The body layout
 * holds a SwipeRefreshLayout (refreshlayout), a RecyclerView (swipe_target) and an empty view
 * (empty).
 */
public abstract class TSListFragment<P, T> extends TSFragment<P> {
    public static final int DEFAULT_PAGE_SIZE = 20;
    protected List<T> mListDatas = new ArrayList<>();
    protected RecyclerView mRvList;
    protected SwipeRefreshLayout mRefreshlayout;
    protected View mEmptyView;
    private RecyclerView.Adapter<?> mAdapter;
    /**
     * Starts at 1 and goes up by one for every page that comes.
     */
    private int mPage = 1;
    private boolean mHasMore;
    private boolean mLoading;
    private boolean mRefreshWaiting;
    private TextView mCenterText;

    /** The list's layout: a top bar over the list under its pull-to-refresh and the empty text. */
    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_tslist;
    }

    @Override
    protected void initView(View rootView) {
        mRefreshlayout = rootView.findViewById(R.id.refreshlayout);
        mRvList = rootView.findViewById(R.id.swipe_target);
        mEmptyView = rootView.findViewById(R.id.empty);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = getAdapter();
        mRvList.setAdapter(mAdapter);
        mRefreshlayout.setOnRefreshListener(this::startRefrsh);
        if (mToolbarRight != null) {
            ((TextView) rootView.findViewById(R.id.tv_toolbar_center)).setText(setCenterTitle());
            mToolbarRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, setRightImg(), 0);
            mToolbarRight.setOnClickListener(v -> setRightClick());
        }
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads more only when the last item shows, no load is running and the last page
                // came full.
                if (mHasMore && !mLoading && manager.findLastVisibleItemPosition() == mListDatas.size() - 1) {
                    mLoading = true;
                    // maxId is the count shown: 40 after two full pages.
                    requestNetData((long) mListDatas.size(), true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (isNeedRefreshDataWhenComeIn()) {
            startRefrsh();
        }
    }

    /** A refresh asked for before the presenter came runs when it comes. */
    @Override
    public void setPresenter(P presenter) {
        super.setPresenter(presenter);
        // A non-null list means the view exists; posting runs the refresh after the current layout
        // pass.
        if (mRefreshWaiting && presenter != null && mRvList != null) {
            mRvList.post(this::startRefrsh);
        }
    }

    protected abstract RecyclerView.Adapter getAdapter();

    /** Asks the presenter for a page: maxId is the count already shown when loading more. */
    protected abstract void requestNetData(Long maxId, boolean isLoadMore);

    protected boolean isNeedRefreshDataWhenComeIn() {
        return false;
    }

    /** The page being asked for, from 1. */
    protected int getPage() {
        return mPage;
    }

    /** Loads page 1 again. */
    public void startRefrsh() {
        // Without a presenter the refresh is remembered and setPresenter starts it.
        mRefreshWaiting = mPresenter == null;
        if (mRefreshWaiting || mRefreshlayout == null) {
            return;
        }
        mRefreshlayout.setRefreshing(true);
        mPage = 1;
        // Keeps scrolling from asking for more while page 1 loads.
        mLoading = true;
        requestNetData(0L, false);
    }

    public void refreshData() {
        startRefrsh();
    }

    /** A page came: it replaces the list (refresh) or goes below it (more). */
    public void onNetResponseSuccess(List<T> data, boolean isLoadMore) {
        mLoading = false;
        // A page arriving after the view went only ends the load.
        if (mRefreshlayout == null) {
            return;
        }
        mRefreshlayout.setRefreshing(false);
        if (!isLoadMore) {
            mListDatas.clear();
        }
        mListDatas.addAll(data);
        // A page under 20 stops loading more; exactly 20 asks once more, and that page may be
        // empty.
        mHasMore = data.size() >= DEFAULT_PAGE_SIZE;
        // After a refresh this makes the page 2.
        mPage++;
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mListDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The right top-bar button was tapped. */
    protected void setRightClick() {
    }

    /** The right top-bar button's icon. */
    protected int setRightImg() {
        return 0;
    }

    /** A page could not be had. */
    public void onResponseError(Throwable throwable, boolean isLoadMore) {
        showLoadViewLoadError();
    }

    public void showLoadViewLoadError() {
        // Clearing mLoading lets the next scroll to the end try again; mPage stays where it was.
        mLoading = false;
        if (mRefreshlayout != null) {
            mRefreshlayout.setRefreshing(false);
            mEmptyView.setVisibility(mListDatas.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The screen's own top bar: a title in the middle. */
    protected void initDefaultToolBar(ViewGroup toolbar) {
        mCenterText = new TextView(getContext());
        toolbar.addView(mCenterText);
    }

    protected void setCenterText(String text) {
        mCenterText.setText(text);
    }

    protected void setCenterTextColor(int colorId) {
        mCenterText.setTextColor(getResources().getColor(colorId));
    }
}
