/*
 * Sets DiagnoseReportFragment's toolbar field from its layout and clears it again in unbind, which
 * may run only once per binder.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class DiagnoseReportFragment_ViewBinding implements Unbinder {
  private DiagnoseReportFragment target;

  @UiThread
  public DiagnoseReportFragment_ViewBinding(DiagnoseReportFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseReportFragment target = this.target;
    // Clearing target before the field makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
