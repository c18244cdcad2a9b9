/*
 * Binds the HisDecodingFragment's list and empty-state label by id, failing if either is missing
 * from the layout. unbind clears both fields and may run only once.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class HisDecodingFragment_ViewBinding implements Unbinder {
  private HisDecodingFragment target;

  @UiThread
  public HisDecodingFragment_ViewBinding(HisDecodingFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDecodingFragment target = this.target;
    // A repeated unbind fails here because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTvEmptyView = null;
  }
}
