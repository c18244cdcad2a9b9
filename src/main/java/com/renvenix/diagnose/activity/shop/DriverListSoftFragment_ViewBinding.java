/*
 * Binds DriverListSoftFragment's single RecyclerView field by id and sets it back to null on
 * unbind.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.us.bt200.R;

public class DriverListSoftFragment_ViewBinding implements Unbinder {
  private DriverListSoftFragment target;

  @UiThread
  public DriverListSoftFragment_ViewBinding(DriverListSoftFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with the id recyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverListSoftFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
