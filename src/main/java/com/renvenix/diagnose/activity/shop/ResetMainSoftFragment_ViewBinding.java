/*
 * Butter Knife binding that assigns the recyclerView view to ResetMainSoftFragment.mRecyclerView
 * and throws if that view is missing or not a RecyclerView. unbind clears that field and the
 * stored target.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class ResetMainSoftFragment_ViewBinding implements Unbinder {
  private ResetMainSoftFragment target;

  @UiThread
  public ResetMainSoftFragment_ViewBinding(ResetMainSoftFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetMainSoftFragment target = this.target;
    // A target already cleared means unbind ran before, so a second call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
