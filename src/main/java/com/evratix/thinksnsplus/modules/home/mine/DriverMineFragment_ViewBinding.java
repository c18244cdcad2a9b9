/*
 * Connects a DriverMineFragment to its inflated layout. The constructor looks up each required
 * view by id and stores twelve of them in the fragment's fields. It attaches a debouncing click
 * listener to ten other views, and every listener forwards to the fragment's single onViewClicked
 * handler. The ten clickable views are also kept here so that unbind can detach their listeners
 * and drop every reference. The constructor must run on the UI thread before the fragment uses its
 * fields, and unbind may be called only once.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.evratix.baseproject.widget.UserAvatarView;

public class DriverMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private DriverMineFragment target;

  /**
   * These ten references exist only so unbind can remove the click listeners it attached; the
   * fragment has no fields for these views.
   */
  private View viewUserInfoContainer;

  private View viewHeadIcon;

  private View viewSetting;

  private View viewPoint;

  private View viewMineDevice;

  private View viewMineReport;

  private View viewMineOrder;

  private View viewDiagnoseFeedback;

  private View viewFirmwareFix;

  private View viewContactUs;

  @UiThread
  public DriverMineFragment_ViewBinding(final DriverMineFragment target, View source) {
    // Kept so unbind can later clear the fragment's fields, even though the constructor already
    // has the target as a parameter.
    this.target = target;

    View view;
    // If an id is absent from the layout, the lookup throws instead of returning null, and the
    // quoted description names the field in the error message.
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", UserAvatarView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'mTvUserSignature'", TextView.class);
    target.tvTotalPoint = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'tvTotalPoint'", TextView.class);
    target.rvMyDevice = Utils.findRequiredViewAsType(source, R.id.rv_my_device, "field 'rvMyDevice'", RecyclerView.class);
    // This one is bound as a plain View, so no cast is applied.
    target.v_dot = Utils.findRequiredView(source, R.id.v_dot, "field 'v_dot'");
    target.rvDriverFree = Utils.findRequiredViewAsType(source, R.id.rv_driver_free, "field 'rvDriverFree'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvVinNum = Utils.findRequiredViewAsType(source, R.id.tv_vin_num, "field 'tvVinNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llDriverFree = Utils.findRequiredViewAsType(source, R.id.ll_driver_free, "field 'llDriverFree'", LinearLayout.class);
    // The lookup casts to the class given here, so this field receives the view as a TextView.
    target.llVinGet = Utils.findRequiredViewAsType(source, R.id.ll_vin_get, "field 'llVinGet'", TextView.class);
    // The description names the handler method rather than a field, so a missing view is reported
    // against onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_userinfo_container, "method 'onViewClicked'");
    viewUserInfoContainer = view;
    // A debouncing listener suppresses rapid repeated taps, so one quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All ten views share this handler, which receives the tapped view as its argument.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head_icon, "method 'onViewClicked'");
    viewHeadIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_point, "method 'onViewClicked'");
    viewPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mine_device, "method 'onViewClicked'");
    viewMineDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mine_report, "method 'onViewClicked'");
    viewMineReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_mine_order, "method 'onViewClicked'");
    viewMineOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_diagnose_feedback, "method 'onViewClicked'");
    viewDiagnoseFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_firmware_fix, "method 'onViewClicked'");
    viewFirmwareFix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_contact_us, "method 'onViewClicked'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverMineFragment target = this.target;
    // A second call, or a call after clearing, fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later unbind call hits the check above.
    this.target = null;

    // Nulling the fragment's view fields lets the released layout be collected while the fragment
    // instance lives on.
    target.mIvHeadIcon = null;
    target.mTvUserName = null;
    target.mTvUserSignature = null;
    target.tvTotalPoint = null;
    target.rvMyDevice = null;
    target.v_dot = null;
    target.rvDriverFree = null;
    target.tvCount = null;
    target.tvVinNum = null;
    target.tvTime = null;
    target.llDriverFree = null;
    target.llVinGet = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // target and would otherwise keep the fragment reachable from the view.
    viewUserInfoContainer.setOnClickListener(null);
    viewUserInfoContainer = null;
    viewHeadIcon.setOnClickListener(null);
    viewHeadIcon = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewPoint.setOnClickListener(null);
    viewPoint = null;
    viewMineDevice.setOnClickListener(null);
    viewMineDevice = null;
    viewMineReport.setOnClickListener(null);
    viewMineReport = null;
    viewMineOrder.setOnClickListener(null);
    viewMineOrder = null;
    viewDiagnoseFeedback.setOnClickListener(null);
    viewDiagnoseFeedback = null;
    viewFirmwareFix.setOnClickListener(null);
    viewFirmwareFix = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
  }
}
