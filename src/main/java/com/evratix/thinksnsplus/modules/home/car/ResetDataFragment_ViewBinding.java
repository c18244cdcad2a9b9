/*
 * Binds ResetDataFragment's recyclerView field to the view with that id under a given root, and
 * clears it again on unbind.
 */
package com.evratix.thinksnsplus.modules.home.car;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class ResetDataFragment_ViewBinding implements Unbinder {
    private ResetDataFragment target;

    @UiThread
    public ResetDataFragment_ViewBinding(ResetDataFragment target, View source) {
        this.target = target;

        // Fails when the root holds no view with this id, or holds one that is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetDataFragment target = this.target;
        // Nulling target before clearing the field makes any repeated unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
