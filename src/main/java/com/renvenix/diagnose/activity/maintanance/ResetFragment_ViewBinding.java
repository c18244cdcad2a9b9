/*
 * Assigns the recycler view and the swipe-refresh layout from the layout to ResetFragment's
 * fields, and unbind sets them back to null. ResetFragment's initView uses both fields, and
 * mSwipeRefreshLayout is not null-checked there, so binding must happen before initView runs.
 */
package com.renvenix.diagnose.activity.maintanance;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.evratix.thinksnsplus.widget.CusSwipeRefreshLayout;

public class ResetFragment_ViewBinding implements Unbinder {
    private ResetFragment target;

    @UiThread
    public ResetFragment_ViewBinding(ResetFragment target, View source) {
        this.target = target;

        // Fails when the view is missing or has a different class, so the layout ids and types
        // must match these fields.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", CusSwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ResetFragment target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so that the fragment holds no views after unbinding.
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
