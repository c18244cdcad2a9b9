package com.evratix.baseproject.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: inflates {@link #getBodyLayoutId()}, binds it with ButterKnife, then calls
 * {@link #initView(View)} and {@link #initData()}.
 */
public abstract class TSFragment<P> extends Fragment {
    protected P mPresenter;
    protected Activity mActivity;
    protected View mRootView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getBodyLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView);
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    protected abstract int getBodyLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();
}
