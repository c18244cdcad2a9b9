/*
 * Wires a PayFragment to its view tree. The constructor looks up each required view by id, casts
 * it to its field's type and stores it on the fragment. Seven views send their clicks to the same
 * onClick: the address, the free layout and its box, the express layout and its box, the points
 * box and the buy button. The rest are plain lookups. unbind() nulls every field, then removes the
 * listeners through the seven saved views, and a second call throws.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;

/**
 * Butter Knife binding for PayFragment: finds its views and routes their clicks to onClick.
 */
public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(). A null value marks the binding as already cleared.
   */
  private PayFragment target;
  /**
   * These seven fields hold the clickable views apart from the fragment's fields, so unbind() can
   * still remove their listeners after those fields are nulled.
   */
  private View view_buy_btn;
  private View view_address;
  private View view_free_layout;
  private View view_freeBox;
  private View view_express_layout;
  private View view_expressBox;
  private View view_points;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;
    // Reused holder for each view that needs both a field and a click listener; it is reassigned
    // before every such pair of steps.
    View view;
    // Throws if the id is missing or the view is not a TextView, so a layout change fails at bind
    // time.
    target.tvBtmDiscount = Utils.findRequiredViewAsType(source, R.id.tv_btm_discount, "field 'tvBtmDiscount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvBtmTotal = Utils.findRequiredViewAsType(source, R.id.tv_btm_total, "field 'tvBtmTotal'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    // The address text is clickable here, unlike in OrderDetailFragment's binding, where address
    // is only looked up.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    view_address = view;
    // Each listener is a DebouncingOnClickListener, so a quick second tap right after an accepted
    // one does not reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick with itself, so the fragment must branch on
        // the view id.
        target.onClick(p0);
      }
    });
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", ImageView.class);
    target.viewline1 = Utils.findRequiredViewAsType(source, R.id.viewline1, "field 'viewline1'", View.class);
    // Both the free layout and its checkbox report clicks, so a tap on the row and a tap on the
    // box arrive under different ids and onClick has to handle both.
    view = Utils.findRequiredView(source, R.id.free_layout, "field 'freeLayout' and method 'onClick'");
    target.freeLayout = Utils.castView(view, R.id.free_layout, "field 'freeLayout'", RelativeLayout.class);
    view_free_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up once as a View so the same instance is cast into freeBox and given the listener.
    view = Utils.findRequiredView(source, R.id.freeBox, "field 'freeBox' and method 'onClick'");
    target.freeBox = Utils.castView(view, R.id.freeBox, "field 'freeBox'", CheckBox.class);
    view_freeBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewline2 = Utils.findRequiredViewAsType(source, R.id.viewline2, "field 'viewline2'", View.class);
    // The express layout and its box follow the same pair pattern as the free option.
    view = Utils.findRequiredView(source, R.id.express_layout, "field 'expressLayout' and method 'onClick'");
    target.expressLayout = Utils.castView(view, R.id.express_layout, "field 'expressLayout'", RelativeLayout.class);
    view_express_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.freightText = Utils.findRequiredViewAsType(source, R.id.freight_text, "field 'freightText'", TextView.class);
    target.freightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'freightPrice'", TextView.class);
    // A tap on this box reaches onClick as well as changing the box's checked state.
    view = Utils.findRequiredView(source, R.id.expressBox, "field 'expressBox' and method 'onClick'");
    target.expressBox = Utils.castView(view, R.id.expressBox, "field 'expressBox'", CheckBox.class);
    view_expressBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // Points is clickable here, while OrderDetailFragment's binding only looks it up.
    view = Utils.findRequiredView(source, R.id.points, "field 'points' and method 'onClick'");
    target.points = Utils.castView(view, R.id.points, "field 'points'", CheckBox.class);
    view_points = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The buy button uses the same debounced route, so a double tap does not reach onClick twice
    // in a row.
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", AppCompatButton.class);
    view_buy_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are found without listeners; only their types are checked.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.origText = Utils.findRequiredViewAsType(source, R.id.orig_text, "field 'origText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.origPrice = Utils.findRequiredViewAsType(source, R.id.orig_price, "field 'origPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.point_price = Utils.findRequiredViewAsType(source, R.id.point_price, "field 'point_price'", TextView.class);
    target.taxText = Utils.findRequiredViewAsType(source, R.id.tax_text, "field 'taxText'", TextView.class);
    target.taxPrice = Utils.findRequiredViewAsType(source, R.id.tax_price, "field 'taxPrice'", TextView.class);
    // This view is a LinearLayout here but a RelativeLayout in OrderDetailFragment's binding, so
    // each binding follows its own layout.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", ConstraintLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tvSerial'", TextView.class);
    // Last lookup. The lookups are independent, so their order does not change what is bound.
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
  }

  /**
   * Subclasses that override unbind() must call this one, or the fields and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    // A second call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later call sees the binding as cleared even if a step below
    // fails.
    this.target = null;

    // Nulling the fields drops the fragment's hold on the old view tree while the fragment object
    // may live on.
    target.tvBtmDiscount = null;
    target.tvTotal = null;
    target.tvBtmTotal = null;
    target.head = null;
    target.address = null;
    target.enter = null;
    target.viewline1 = null;
    target.freeLayout = null;
    target.freeBox = null;
    target.viewline2 = null;
    target.expressLayout = null;
    target.freightText = null;
    target.freightPrice = null;
    target.expressBox = null;
    target.text = null;
    target.text1 = null;
    target.points = null;
    target.buyBtn = null;
    target.mRecyclerView = null;
    target.origText = null;
    target.priceText = null;
    target.origPrice = null;
    target.price = null;
    target.point_price = null;
    target.taxText = null;
    target.taxPrice = null;
    target.bottomLayout = null;
    target.totalLayout = null;
    target.tvDiscount = null;
    target.tvSerial = null;
    target.tvValidity = null;

    // The listeners go last and through the saved views, because the fragment's matching fields
    // were nulled above.
    view_buy_btn.setOnClickListener(null);
    view_buy_btn = null;
    view_address.setOnClickListener(null);
    view_address = null;
    view_free_layout.setOnClickListener(null);
    view_free_layout = null;
    view_freeBox.setOnClickListener(null);
    view_freeBox = null;
    view_express_layout.setOnClickListener(null);
    view_express_layout = null;
    view_expressBox.setOnClickListener(null);
    view_expressBox = null;
    view_points.setOnClickListener(null);
    view_points = null;
  }
}
