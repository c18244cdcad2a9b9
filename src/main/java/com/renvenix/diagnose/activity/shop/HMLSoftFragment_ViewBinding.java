/*
 * Butter Knife binding for HMLSoftFragment. The constructor looks up the recycler, toolbar title,
 * badge, back and cart views inside the source view and assigns them to the fragment's public
 * fields. Each lookup throws if the id is missing or the view has another type. unbind nulls those
 * fields and the target, and a second unbind throws IllegalStateException.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class HMLSoftFragment_ViewBinding implements Unbinder {
  private HMLSoftFragment target;

  @UiThread
  public HMLSoftFragment_ViewBinding(HMLSoftFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvToolbarCenter = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_center_outside, "field 'mTvToolbarCenter'", TextView.class);
    target.mBageView = Utils.findRequiredViewAsType(source, R.id.bage_view, "field 'mBageView'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'mIvShopCar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HMLSoftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvToolbarCenter = null;
    target.mBageView = null;
    target.mIvBack = null;
    target.mIvShopCar = null;
  }
}
