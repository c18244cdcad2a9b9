/*
 * Binds six views of the inflated fragment layout into ResetSoftFragment's annotated fields, and
 * clears them again on unbind. The constructor fills the fields, and unbind sets them to null;
 * unbind may run only once per binding.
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

public class ResetSoftFragment_ViewBinding implements Unbinder {
    private ResetSoftFragment target;

    @UiThread
    public ResetSoftFragment_ViewBinding(ResetSoftFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when a view id is missing or has
        // another type, naming the field in the message.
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
        ResetSoftFragment target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is released before its fields are cleared, so this binding no longer holds
        // the fragment.
        this.target = null;
        target.mRecyclerView = null;
        target.mTvToolbarCenter = null;
        target.mBageView = null;
        target.mIvBack = null;
        target.mIvShopCar = null;
        target.mToolbar = null;
    }
}
