/*
 * Wires an OrderDetailFragment to its view tree. The constructor looks up each required view by
 * id, casts it to its field's type, stores it on the fragment, and sends the buy button's clicks
 * to the fragment's onClick. unbind() undoes this: it nulls every view field and removes the
 * button's listener, and a second call throws. The quoted description strings only appear in the
 * error raised when a view is missing or of another type.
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
 * Butter Knife binding for OrderDetailFragment: finds its views and routes their clicks to onClick.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(). A null value marks the binding as already cleared.
   */
  private OrderDetailFragment target;
  /**
   * Kept apart from the fragment's buyBtn field so unbind() can still reach the button after that
   * field is nulled.
   */
  private View view_buy_btn;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;
    // Reused holder for any view that needs both a field and a click listener.
    View view;
    // Throws at bind time if the layout lacks the id or the view is not a TextView, so a layout
    // change fails here rather than later as a null or cast error.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", AppCompatButton.class);
    view_buy_btn = view;
    // DebouncingOnClickListener lets one click through and drops the clicks that follow until the
    // main thread resets it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One shared onClick receives the clicked view, so the fragment tells sources apart by
        // view id.
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // This id is a RelativeLayout in this layout but a LinearLayout in PayFragment's binding, so
    // each binding must match its own layout's types.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.origText = Utils.findRequiredViewAsType(source, R.id.orig_text, "field 'origText'", TextView.class);
    target.origPrice = Utils.findRequiredViewAsType(source, R.id.orig_price, "field 'origPrice'", TextView.class);
    target.freightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'freightPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.vehiclePurchaseTotal = Utils.findRequiredViewAsType(source, R.id.vehicle_purchase_total, "field 'vehiclePurchaseTotal'", TextView.class);
    target.expressLayout = Utils.findRequiredViewAsType(source, R.id.express_layout, "field 'expressLayout'", RelativeLayout.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", ImageView.class);
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_layout, "field 'freeLayout'", RelativeLayout.class);
    target.freeBox = Utils.findRequiredViewAsType(source, R.id.freeBox, "field 'freeBox'", CheckBox.class);
    target.expressBox = Utils.findRequiredViewAsType(source, R.id.expressBox, "field 'expressBox'", CheckBox.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", RelativeLayout.class);
    // Cast as ConstraintLayout; changing that view's type in the layout makes this lookup throw.
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", ConstraintLayout.class);
    target.freightText = Utils.findRequiredViewAsType(source, R.id.freight_text, "field 'freightText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.ivOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'ivOrderState'", ImageView.class);
    target.tvOrderStateText = Utils.findRequiredViewAsType(source, R.id.tv_order_state_text, "field 'tvOrderStateText'", TextView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tv_serialNo, "field 'tvSerialNo'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.taxText = Utils.findRequiredViewAsType(source, R.id.tax_text, "field 'taxText'", TextView.class);
    target.taxPrice = Utils.findRequiredViewAsType(source, R.id.tax_price, "field 'taxPrice'", TextView.class);
    // Points is a CheckBox here, but no click listener is set on it, unlike the points box in
    // PayFragment's binding.
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", CheckBox.class);
    target.point_price = Utils.findRequiredViewAsType(source, R.id.point_price, "field 'point_price'", TextView.class);
    // Typed as plain View, so any kind of view with this id is accepted.
    target.viewline1 = Utils.findRequiredViewAsType(source, R.id.viewline1, "field 'viewline1'", View.class);
    target.viewline2 = Utils.findRequiredViewAsType(source, R.id.viewline2, "field 'viewline2'", View.class);
    target.totalTag = Utils.findRequiredViewAsType(source, R.id.total_tag, "field 'totalTag'", TextView.class);
    target.tvOrderNoTag = Utils.findRequiredViewAsType(source, R.id.tv_order_no_tag, "field 'tvOrderNoTag'", TextView.class);
    target.tvOrderTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_order_time_tag, "field 'tvOrderTimeTag'", TextView.class);
    target.tvPayTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_tag, "field 'tvPayTimeTag'", TextView.class);
    // Each lookup stands alone, so the order of these assignments has no effect on the result.
    target.tvPaytypeTag = Utils.findRequiredViewAsType(source, R.id.tv_paytype_tag, "field 'tvPaytypeTag'", TextView.class);
  }

  /**
   * Subclasses that override unbind() must call this one, or the fields and the listener stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second call fails loudly instead of passing quietly, for example when teardown runs unbind
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so any later call sees the binding as cleared.
    this.target = null;

    // Nulling each field drops the fragment's hold on the old view tree, so those views can be
    // freed while the fragment object itself lives on.
    target.address = null;
    target.buyBtn = null;
    target.text = null;
    target.text1 = null;
    target.bottomLayout = null;
    target.origText = null;
    target.origPrice = null;
    target.freightPrice = null;
    target.price = null;
    target.vehiclePurchaseTotal = null;
    target.expressLayout = null;
    target.enter = null;
    target.freeLayout = null;
    target.freeBox = null;
    target.expressBox = null;
    target.head = null;
    target.top = null;
    target.orderLayout = null;
    target.totalLayout = null;
    target.freightText = null;
    target.priceText = null;
    target.ivOrderState = null;
    target.tvOrderStateText = null;
    target.tvSerialNo = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;
    target.tvPaytype = null;
    target.mRecyclerView = null;
    target.taxText = null;
    target.taxPrice = null;
    target.points = null;
    target.point_price = null;
    target.viewline1 = null;
    target.viewline2 = null;
    target.totalTag = null;
    target.tvOrderNoTag = null;
    target.tvOrderTimeTag = null;
    target.tvPayTimeTag = null;
    target.tvPaytypeTag = null;

    // The listener is removed through the saved view because target.buyBtn is already null at this
    // point.
    view_buy_btn.setOnClickListener(null);
    view_buy_btn = null;
  }
}
