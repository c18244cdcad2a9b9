/*
 * Looks up the three views of ShopListSelectSoftFragment in its inflated layout and stores them in
 * the fragment's fields, then clears them again on unbind. Each lookup throws if the id is absent
 * or the view has another type.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class ShopListSelectSoftFragment_ViewBinding implements Unbinder {
    private ShopListSelectSoftFragment target;

    @UiThread
    public ShopListSelectSoftFragment_ViewBinding(ShopListSelectSoftFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelect'", TextView.class);
        target.btnFree = Utils.findRequiredViewAsType(source, R.id.btn_free_obtain, "field 'btnFree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopListSelectSoftFragment target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvSelect = null;
        target.btnFree = null;
    }
}
