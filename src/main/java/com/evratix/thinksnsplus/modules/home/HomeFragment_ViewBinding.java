/*
 * Wires the home screen's views into HomeFragment and routes taps on its five bottom tab
 * containers to the fragment. The constructor looks up each view by id in the source hierarchy and
 * assigns it to a field of the target. Utils.findRequiredView throws if an id is absent, and the
 * quoted string names the field or method in that error. Each container gets a debouncing listener
 * that forwards to target.onClick, so rapid repeat taps are dropped. unbind must follow
 * construction and may run only once: it clears the fragment's fields and then detaches every
 * listener.
 */
package com.evratix.thinksnsplus.modules.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.us.bt200.R;
import com.evratix.common.widget.NoPullViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * Kept apart from target.mLlDiagnose so unbind can still reach the view and detach its listener
   * after the fragment's fields have been nulled.
   */
  private View viewLlDiagnose;

  /**
   * The car, find, message and mine containers are not stored on the fragment at all, so these
   * fields are the only references through which unbind removes their listeners.
   */
  private View viewLlCarMain;

  private View viewLlFind;

  private View viewLlMessage;

  private View viewLlMine;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup also casts, so a layout whose view with this id has another class fails
    // here rather than at first use.
    target.mIvCarMain = Utils.findRequiredViewAsType(source, R.id.iv_car_main, "field 'mIvCarMain'", ImageView.class);
    target.mTvCarMain = Utils.findRequiredViewAsType(source, R.id.tv_car_main, "field 'mTvCarMain'", TextView.class);
    target.mIvFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'mIvFind'", ImageView.class);
    target.mTvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'mTvFind'", TextView.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    // The tip dots are bound as plain View, so any widget type in the layout is accepted for them.
    target.mVMessageTip = Utils.findRequiredView(source, R.id.v_message_tip, "field 'mVMessageTip'");
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    target.mVMineTip = Utils.findRequiredView(source, R.id.v_mine_tip, "field 'mVMineTip'");
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    target.mVpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mVpHome'", NoPullViewPager.class);
    target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);
    target.mIvDiagnose = Utils.findRequiredViewAsType(source, R.id.iv_diagnose, "field 'mIvDiagnose'", ImageView.class);
    target.mTvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'mTvDiagnose'", TextView.class);
    target.dividerCarMain = Utils.findRequiredView(source, R.id.divider_car_main, "field 'dividerCarMain'");
    target.dividerDiagnose = Utils.findRequiredView(source, R.id.divider_diagnose, "field 'dividerDiagnose'");
    target.dividerFind = Utils.findRequiredView(source, R.id.divider_find, "field 'dividerFind'");
    target.dividerMessage = Utils.findRequiredView(source, R.id.divider_message, "field 'dividerMessage'");
    target.dividerMine = Utils.findRequiredView(source, R.id.divider_mine, "field 'dividerMine'");
    // The ll_diagnose container is both stored as mLlDiagnose and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_diagnose, "field 'mLlDiagnose' and method 'onClick'");
    target.mLlDiagnose = view;
    viewLlDiagnose = view;
    // All five listeners forward the clicked view itself, so HomeFragment.onClick has to tell the
    // tabs apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, since this container has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_car_main, "method 'onClick'");
    viewLlCarMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "method 'onClick'");
    viewLlFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onClick'");
    viewLlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    viewLlMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call lands here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCarMain = null;
    target.mTvCarMain = null;
    target.mIvFind = null;
    target.mTvFind = null;
    target.mIvMessage = null;
    target.mVMessageTip = null;
    target.mTvMessage = null;
    target.mIvMine = null;
    target.mVMineTip = null;
    target.mTvMine = null;
    target.mVpHome = null;
    target.mLlBottomContainer = null;
    target.mIvDiagnose = null;
    target.mTvDiagnose = null;
    target.dividerCarMain = null;
    target.dividerDiagnose = null;
    target.dividerFind = null;
    target.dividerMessage = null;
    target.dividerMine = null;
    target.mLlDiagnose = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the fragment.
    viewLlDiagnose.setOnClickListener(null);
    viewLlDiagnose = null;
    viewLlCarMain.setOnClickListener(null);
    viewLlCarMain = null;
    viewLlFind.setOnClickListener(null);
    viewLlFind = null;
    viewLlMessage.setOnClickListener(null);
    viewLlMessage = null;
    viewLlMine.setOnClickListener(null);
    viewLlMine = null;
  }
}
