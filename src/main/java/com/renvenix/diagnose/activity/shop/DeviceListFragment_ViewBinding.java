/*
 * Binds DeviceListFragment's six view fields to views found by id under a given root view, and
 * sets them back to null on unbind.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.us.bt200.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  @UiThread
  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the id is missing or has another type, so the
    // layout must hold all six ids; the quoted field name goes into that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvToolbarCenter = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_center_outside, "field 'mTvToolbarCenter'", TextView.class);
    target.mBageView = Utils.findRequiredViewAsType(source, R.id.bage_view, "field 'mBageView'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageButton.class);
    target.mIvShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'mIvShopCar'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views once unbinding is
    // done.
    target.mRecyclerView = null;
    target.mTvToolbarCenter = null;
    target.mBageView = null;
    target.mIvBack = null;
    target.mIvShopCar = null;
    target.mToolbar = null;
  }
}
