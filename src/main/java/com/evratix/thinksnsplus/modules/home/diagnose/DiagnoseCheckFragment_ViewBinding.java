/*
 * Wires DiagnoseCheckFragment to its layout by filling the flash icon and flash row fields and
 * sending clicks on five rows to the fragment's single onClick. The constructor looks up each view
 * in source. It keeps every clickable view in a field of this binder so unbind can detach its
 * listener later. unbind may run once per binder: it clears the target first, so a second call
 * throws instead of touching the fragment again.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class DiagnoseCheckFragment_ViewBinding implements Unbinder {
  private DiagnoseCheckFragment target;

  private View lightView;

  private View fullSystemView;

  private View obdView;

  private View speedView;

  private View maintenanceView;

  @UiThread
  public DiagnoseCheckFragment_ViewBinding(final DiagnoseCheckFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails instead of returning null when the id is absent or the view has
    // another type; the quoted description goes into that error message.
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.obd_icon_, "field 'ivFlashlight'", ImageView.class);
    // The flash row is looked up once and used both as the light field, after castView checks it
    // is a RelativeLayout, and as a click source.
    view = Utils.findRequiredView(source, R.id.diagnose_main_flash, "field 'light' and method 'onClick'");
    target.light = Utils.castView(view, R.id.diagnose_main_flash, "field 'light'", RelativeLayout.class);
    lightView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so onClick runs once for a quick double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining four rows only take clicks and set no fragment field; this binder keeps them
    // solely so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.diagnose_main_fullsys_layout, "method 'onClick'");
    fullSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnose_main_obd_layout, "method 'onClick'");
    obdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnose_main_speed, "method 'onClick'");
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnose_main_maintenance_layout, "method 'onClick'");
    maintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseCheckFragment target = this.target;
    // The null check together with the next line makes a repeated unbind fail loudly rather than
    // clear an unrelated state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlashlight = null;
    target.light = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it alive.
    lightView.setOnClickListener(null);
    lightView = null;
    fullSystemView.setOnClickListener(null);
    fullSystemView = null;
    obdView.setOnClickListener(null);
    obdView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    maintenanceView.setOnClickListener(null);
    maintenanceView = null;
  }
}
