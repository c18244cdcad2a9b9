/*
 * Connects the views of an order-detail fragment layout to that fragment's fields and routes two
 * clicks to its onViewClicked, then undoes all of it in unbind. The constructor looks up each id
 * inside the given source view and stores the result straight into the target's fields, so it must
 * run after that layout has been inflated. It also keeps the two clickable views in its own fields
 * so that unbind can later remove their listeners. unbind may be called once; it nulls every bound
 * field and detaches both listeners.
 */
package com.evratix.thinksnsplus.modules.home.mine.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class MyOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is set by the constructor and nulled by unbind, so
     * null here means the bindings are already cleared.
     */
    private MyOrderDetailFragment target;

    /**
     * Kept only so unbind can remove the click listener; the same view is also stored in
     * target.vehiclePurchaseOk.
     */
    private View vehiclePurchaseOkView;
    /**
     * The integral icon has no field on the fragment, so this is the only reference kept for
     * detaching its listener.
     */
    private View ivIntegralView;

    @UiThread
    public MyOrderDetailFragment_ViewBinding(final MyOrderDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source, and the quoted description
        // names the field in the error; a layout missing any one of these ids fails the whole
        // binding.
        target.ivOrderIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_icon, "field 'ivOrderIcon'", ImageView.class);
        target.tvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tvCarVin'", TextView.class);
        target.tvCarMake = Utils.findRequiredViewAsType(source, R.id.tv_car_make, "field 'tvCarMake'", TextView.class);
        target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
        target.tvCarYear = Utils.findRequiredViewAsType(source, R.id.tv_car_year, "field 'tvCarYear'", TextView.class);
        target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tv_serialNo, "field 'tvSerialNo'", TextView.class);
        target.tvProductDate = Utils.findRequiredViewAsType(source, R.id.tv_product_date, "field 'tvProductDate'", TextView.class);
        target.vehiclePurchasePrice = Utils.findRequiredViewAsType(source, R.id.vehicle_purchase_price, "field 'vehiclePurchasePrice'", TextView.class);
        target.vehiclePurchaseTax = Utils.findRequiredViewAsType(source, R.id.vehicle_purchase_tax, "field 'vehiclePurchaseTax'", TextView.class);
        target.vehiclePurchaseFreight = Utils.findRequiredViewAsType(source, R.id.vehicle_purchase_freight, "field 'vehiclePurchaseFreight'", TextView.class);
        target.vehiclePurchaseIntegral = Utils.findRequiredViewAsType(source, R.id.vehicle_purchase_integral, "field 'vehiclePurchaseIntegral'", TextView.class);
        target.vehiclePurchaseTotal = Utils.findRequiredViewAsType(source, R.id.vehicle_purchase_total, "field 'vehiclePurchaseTotal'", TextView.class);
        target.tv_bottom_price = Utils.findRequiredViewAsType(source, R.id.tv_bottom_price, "field 'tv_bottom_price'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.rl_bottom_pay = Utils.findRequiredViewAsType(source, R.id.rl_bottom_pay, "field 'rl_bottom_pay'", RelativeLayout.class);
        View view;
        // The plain lookup plus a separate castView is used because this view is needed both as a
        // typed field and as a click source; the description names both so a missing id reports
        // each use.
        view = Utils.findRequiredView(source, R.id.vehicle_purchase_ok, "field 'vehiclePurchaseOk' and method 'onViewClicked'");
        target.vehiclePurchaseOk = Utils.castView(view, R.id.vehicle_purchase_ok, "field 'vehiclePurchaseOk'", TextView.class);
        vehiclePurchaseOkView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on the
        // confirm view reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'ivOrderState'", ImageView.class);
        target.tvOrderStateText = Utils.findRequiredViewAsType(source, R.id.tv_order_state_text, "field 'tvOrderStateText'", TextView.class);
        target.originalPriceTag = Utils.findRequiredViewAsType(source, R.id.original_price_tag, "field 'originalPriceTag'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.order_detail_type_name, "field 'mTvProductName'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.vehicle_purchase_full_system_message, "field 'mTvTips'", TextView.class);
        // This view is bound only for its click; since both listeners call the same onViewClicked,
        // that method has to tell the two apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_integral, "method 'onViewClicked'");
        ivIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a second call to unbind
        // finds null and throws instead of clearing twice.
        MyOrderDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivOrderIcon = null;
        target.tvCarVin = null;
        target.tvCarMake = null;
        target.tvCarModel = null;
        target.tvCarYear = null;
        target.tvSerialNo = null;
        target.tvProductDate = null;
        target.vehiclePurchasePrice = null;
        target.vehiclePurchaseTax = null;
        target.vehiclePurchaseFreight = null;
        target.vehiclePurchaseIntegral = null;
        target.vehiclePurchaseTotal = null;
        target.tv_bottom_price = null;
        target.tvOrderNo = null;
        target.tvOrderTime = null;
        target.rl_bottom_pay = null;
        target.vehiclePurchaseOk = null;
        target.ivOrderState = null;
        target.tvOrderStateText = null;
        target.originalPriceTag = null;
        target.tvOriginalPrice = null;
        target.mTvProductName = null;
        target.mTvTips = null;

        // Removing the listeners drops the anonymous listener objects, which capture the fragment,
        // from views that may outlive it.
        vehiclePurchaseOkView.setOnClickListener(null);
        vehiclePurchaseOkView = null;
        ivIntegralView.setOnClickListener(null);
        ivIntegralView = null;
    }
}
