/*
 * Binds CarDataFragment's single RecyclerView by id and throws if the view is missing or is not a
 * RecyclerView. unbind may run once and clears that field; a second call throws
 * IllegalStateException.
 */
package com.evratix.thinksnsplus.modules.home.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.us.bt200.R;

public class CarDataFragment_ViewBinding implements Unbinder {
  private CarDataFragment target;

  @UiThread
  public CarDataFragment_ViewBinding(CarDataFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
