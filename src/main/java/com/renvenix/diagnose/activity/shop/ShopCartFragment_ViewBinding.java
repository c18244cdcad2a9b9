/*
 * Connects the fragment's layout to its public view fields by id, and sends clicks on five of
 * those views to the fragment's onClick. The constructor does every lookup at once, and unbind
 * later clears the same fields and listeners. unbind can run only once.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.evratix.thinksnsplus.widget.SlideRecyclerView;

public class ShopCartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ShopCartFragment target;

  /**
   * Kept only so unbind can detach the click listeners it attached.
   */
  private View seleteBoxView;
  private View seleteTextView;
  private View fastBuyView;
  private View mTvEditView;
  private View mBackBtnView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SlideRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.seleteBox, "field 'seleteBox' and method 'onClick'");
    target.seleteBox = Utils.castView(view, R.id.seleteBox, "field 'seleteBox'", CheckBox.class);
    seleteBoxView = view;
    // A ButterKnife DebouncingOnClickListener ignores further clicks on bound views until the main
    // thread has finished handling the first. This prevents a quick double tap from, for example,
    // opening the payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selete_text, "field 'selete' and method 'onClick'");
    target.selete = Utils.castView(view, R.id.selete_text, "field 'selete'", TextView.class);
    seleteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_buy, "field 'fastBuy' and method 'onClick'");
    target.fastBuy = Utils.castView(view, R.id.fast_buy, "field 'fastBuy'", TextView.class);
    fastBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceSum = Utils.findRequiredViewAsType(source, R.id.priceSum, "field 'priceSum'", TextView.class);
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buyLayout'", RelativeLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_left, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.ibtn_toolbar_left, "field 'mBackBtn'", ImageButton.class);
    mBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field and removes each click listener so the views no longer refer back to
   * the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.seleteBox = null;
    target.selete = null;
    target.fastBuy = null;
    target.priceSum = null;
    target.buyLayout = null;
    target.noData = null;
    target.mToolbar = null;
    target.mTvEdit = null;
    target.mBackBtn = null;

    // Uses the saved views rather than the fragment fields, which have just been cleared.
    seleteBoxView.setOnClickListener(null);
    seleteBoxView = null;
    seleteTextView.setOnClickListener(null);
    seleteTextView = null;
    fastBuyView.setOnClickListener(null);
    fastBuyView = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;
    mBackBtnView.setOnClickListener(null);
    mBackBtnView = null;

  }
}
