/*
 * Binds DiagnoseReportForNetFragment's toolbar field to the view with id toolbar under the given
 * root, leaving it null when no such view exists. unbind clears both the field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.us.bt200.R;

public final class DiagnoseReportForNetFragment_ViewBinding implements Unbinder {
  private DiagnoseReportForNetFragment target;

  @UiThread
  public DiagnoseReportForNetFragment_ViewBinding(DiagnoseReportForNetFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DiagnoseReportForNetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
