/*
 * Binds the acceleration-timer screen's views into AccelerationTimerFragment and hooks up its
 * start button. The constructor assigns each field from the source hierarchy by id, and a missing
 * or wrongly typed view throws during construction. Only tv_start receives a listener, and it
 * calls onStartClicked without passing the view. unbind may run once: it nulls all fields, then
 * removes that listener through the separately kept viewTvStart.
 */
package com.evratix.thinksnsplus.modules.home.acceleration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.us.bt200.R;
import com.evratix.baseproject.widget.spinner.NiceSpinner;

public class AccelerationTimerFragment_ViewBinding implements Unbinder {
  private AccelerationTimerFragment target;

  /**
   * Holds tv_start independently of target.tvStart, so the listener can still be removed after the
   * fragment field is cleared.
   */
  private View viewTvStart;

  @UiThread
  public AccelerationTimerFragment_ViewBinding(final AccelerationTimerFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivRotateRed = Utils.findRequiredViewAsType(source, R.id.iv_rotate_red, "field 'ivRotateRed'", ImageView.class);
    target.ivRotateBlue = Utils.findRequiredViewAsType(source, R.id.iv_rotate_blue, "field 'ivRotateBlue'", ImageView.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // binding; the description string covers both uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onStartClicked'");
    // castView fails if the view with id tv_start is not a Button.
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", Button.class);
    viewTvStart = view;
    // The debouncing listener drops rapid repeated taps, and the handler ignores which view was
    // clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
    target.tvCarSpeed = Utils.findRequiredViewAsType(source, R.id.tv_car_speed, "field 'tvCarSpeed'", TextView.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
    target.llCarSpeed = Utils.findRequiredViewAsType(source, R.id.ll_car_speed, "field 'llCarSpeed'", LinearLayout.class);
    target.tvAccelerationTimerStart = Utils.findRequiredViewAsType(source, R.id.tv_acceleration_timer_start, "field 'tvAccelerationTimerStart'", TextView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.llTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'llTimer'", LinearLayout.class);
    // The field tvShare is bound to the id tv_acceleration_share, so a rename in the layout must
    // change this id and not the field name.
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_acceleration_share, "field 'tvShare'", TextView.class);
    target.llTimerDialog = Utils.findRequiredViewAsType(source, R.id.ll_timer_dialog, "field 'llTimerDialog'", LinearLayout.class);
    target.tvDialogTime = Utils.findRequiredViewAsType(source, R.id.tv_dialog_time, "field 'tvDialogTime'", TextView.class);
    // The cast targets the NiceSpinner from the baseproject spinner package, so the layout must
    // declare that same class.
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    target.rlTimerDialog = Utils.findRequiredViewAsType(source, R.id.rl_timer_dialog, "field 'rlTimerDialog'", RelativeLayout.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvStartState = Utils.findRequiredViewAsType(source, R.id.tv_start_state, "field 'tvStartState'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccelerationTimerFragment target = this.target;
    // Reached on a second unbind call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRotateRed = null;
    target.ivRotateBlue = null;
    target.tvStart = null;
    target.tvCarSpeed = null;
    target.tvCarModel = null;
    target.llCarSpeed = null;
    target.tvAccelerationTimerStart = null;
    target.llSelect = null;
    target.tvTimer = null;
    target.llTimer = null;
    target.tvShare = null;
    target.llTimerDialog = null;
    target.tvDialogTime = null;
    target.niceSpinner = null;
    target.rlTimerDialog = null;
    target.tvPercent = null;
    target.tvStartState = null;
    target.tvNote = null;

    // The listener is detached through the kept reference, because target.tvStart was nulled
    // above.
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
