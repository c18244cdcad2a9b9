/*
 * Finds the RecyclerView of ShopListSoftFragment by id in its layout and stores it in
 * mRecyclerView; unbind clears that field.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class ShopListSoftFragment_ViewBinding implements Unbinder {
    private ShopListSoftFragment target;

    @UiThread
    public ShopListSoftFragment_ViewBinding(ShopListSoftFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopListSoftFragment target = this.target;
        // Bindings can be cleared only once; a repeat unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
