/*
 * Links DiagnoseFragment's fields and click handler to views in an inflated layout, and later
 * undoes the link. The constructor looks up each view by id, stores five of them into the
 * fragment's fields, and gives six views a debouncing click listener that calls
 * topMenuViewClickById with the clicked view. Those six views are also held here so unbind can
 * detach their listeners. unbind then clears the fragment fields and the held views, and works
 * only once.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.evratix.baseproject.widget.UserAvatarView;

public class DiagnoseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private DiagnoseFragment target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View tvConnectView;
  private View ivConnectView;
  private View tvMyDriverView;
  private View tvRecordView;
  private View tvHistoryView;
  private View tvSmallToolsView;

  @UiThread
  public DiagnoseFragment_ViewBinding(final DiagnoseFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with this id or if the view is not a TextView.
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", UserAvatarView.class);
    target.tvTitle = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // The connect view is both stored in the fragment field and given the shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'topMenuViewClickById'");
    target.tvConnect = view;
    tvConnectView = view;
    // The debouncing listener drops a repeat click that comes in quick succession, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMenuViewClickById(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_connect, "field 'ivConnect' and method 'topMenuViewClickById'");
    // The view is found first for its listener and then cast, so a non-ImageView fails here.
    target.ivConnect = Utils.castView(view, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
    ivConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMenuViewClickById(p0);
      }
    });
    // These four views only get the click handler; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_my_driver, "method 'topMenuViewClickById'");
    tvMyDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMenuViewClickById(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'topMenuViewClickById'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMenuViewClickById(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'topMenuViewClickById'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMenuViewClickById(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_small_tools, "method 'topMenuViewClickById'");
    tvSmallToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMenuViewClickById(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseFragment target = this.target;
    // Guards against double unbinding, which would otherwise null the fields of a fragment already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopName = null;
    target.ivUserAvatar = null;
    target.tvTitle = null;
    target.tvConnect = null;
    target.ivConnect = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
    ivConnectView.setOnClickListener(null);
    ivConnectView = null;
    tvMyDriverView.setOnClickListener(null);
    tvMyDriverView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvSmallToolsView.setOnClickListener(null);
    tvSmallToolsView = null;
  }
}
