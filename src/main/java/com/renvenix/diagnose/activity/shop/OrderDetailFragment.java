/*
 * Shows one shop order read from the static orderInfo field, which must hold the order before the
 * view is set up. initView parses freight, tax and points into fields, then bindOrderDetails fills
 * the status header, order numbers, payment rows, address and price totals from them, and initData
 * lists the products through CarIconAdapter. The bottom button opens the phone dialer. A result
 * with request code 1001 and RESULT_OK runs onPaymentCompleted, which marks type-1 products as
 * purchased for the serialNo read in initData and then finishes the host activity.
 */
package com.renvenix.diagnose.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.data.beans.OrderInfo;
import com.renvenix.data.source.repository.DataRepository;
import com.renvenix.diagnose.Common.DateFormatter;
import app.settings.StringUtils;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;
import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.session.SessionManager;
import com.google.gson.Gson;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.utils.ActivityHandler;
import com.evratix.common.utils.TimeUtils;
import com.evratix.thinksnsplus.data.beans.ShopAddress;
import com.evratix.thinksnsplus.data.beans.pay.PayInfo;
import com.evratix.thinksnsplus.modules.home.mine.order.detail.MyOrderDetailMiniContract;
import com.evratix.thinksnsplus.utils.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

public class OrderDetailFragment extends TSFragment<MyOrderDetailMiniContract.Presenter>
        implements MyOrderDetailMiniContract.View {
    boolean pendingFlag = false;
    int selectedIndex = -1;
    /**
     * Static, so every instance of this fragment shares one order. initView, bindOrderDetails,
     * initData, calculateTotal and onPaymentCompleted all read it, and none of them checks the
     * field itself for null before use.
     */
    public static OrderInfo orderInfo;
    /**
     * Read from the "serialNo" preference in initData. onPaymentCompleted uses it as the key for
     * CarIconManager lookups and for the session refresh, so it only has a value once initData has
     * run.
     */
    String serialNo;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.buy_btn)
    AppCompatButton buyBtn;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.orig_text)
    TextView origText;
    @BindView(R.id.orig_price)
    TextView origPrice;
    @BindView(R.id.freight_price)
    TextView freightPrice;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.vehicle_purchase_total)
    TextView vehiclePurchaseTotal;
    @BindView(R.id.express_layout)
    RelativeLayout expressLayout;
    @BindView(R.id.enter)
    ImageView enter;
    @BindView(R.id.free_layout)
    RelativeLayout freeLayout;
    @BindView(R.id.freeBox)
    CheckBox freeBox;
    @BindView(R.id.expressBox)
    CheckBox expressBox;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.order_layout)
    RelativeLayout orderLayout;
    @BindView(R.id.total_layout)
    ConstraintLayout totalLayout;
    @BindView(R.id.freight_text)
    TextView freightText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.iv_order_state)
    ImageView ivOrderState;
    @BindView(R.id.tv_order_state_text)
    TextView tvOrderStateText;
    @BindView(R.id.tv_serialNo)
    TextView tvSerialNo;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tax_text)
    TextView taxText;
    @BindView(R.id.tax_price)
    TextView taxPrice;
    @BindView(R.id.points)
    CheckBox points;
    @BindView(R.id.point_price)
    TextView point_price;
    @BindView(R.id.viewline1)
    View viewline1;
    @BindView(R.id.viewline2)
    View viewline2;
    @BindView(R.id.total_tag)
    TextView totalTag;
    @BindView(R.id.tv_order_no_tag)
    TextView tvOrderNoTag;
    @BindView(R.id.tv_order_time_tag)
    TextView tvOrderTimeTag;
    @BindView(R.id.tv_pay_time_tag)
    TextView tvPayTimeTag;
    @BindView(R.id.tv_paytype_tag)
    TextView tvPaytypeTag;
    @Inject
    DataRepository dataRepository;
    /**
     * The order's pay_jifen value, kept as an int. It is shown as a money amount in point_price,
     * and calculateTotal uses it when the points box is checked.
     */
    private int pointsPayment;

    /**
     * The bundle only becomes the fragment arguments. The order itself comes from the static
     * orderInfo field, not from the bundle.
     */
    public static OrderDetailFragment newInstance(Bundle bundle) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String setCenterTitle() {
        return getString(R.string.order);
    }


    @Override
    protected void initView(View rootView) {

        totalTag.setVisibility(View.GONE);
        head.setVisibility(View.GONE);
        enter.setVisibility(View.GONE);
        setupRecyclerView(mRecyclerView);
        top.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        // The points checkbox is display-only here, so the user cannot toggle it.
        points.setClickable(false);
        // Freight and tax arrive as strings, and an empty string counts as 0 (for example "" gives
        // 0.0 and "12.5" gives 12.5). A non-numeric string makes Double.parseDouble throw. These
        // fields must be set before bindOrderDetails, which formats them.
        freightAmount = Double.parseDouble(StringUtils.isEmpty(orderInfo.getFreight()) ? "0" : orderInfo.getFreight());
        taxAmount = Double.parseDouble(StringUtils.isEmpty(orderInfo.getTax()) ? "0" : orderInfo.getTax());
        pointsPayment = orderInfo.getPay_jifen();
        bindOrderDetails();
        buyBtn.setText(getString(R.string.customer_online));
    }

    /**
     * Fills every order view from orderInfo and from the amounts initView parsed. It relies on
     * initView having first hidden head, so that only a type-2 product makes the freight price and
     * address appear.
     */
    public void bindOrderDetails() {
        // Makes the head, original-price and freight rows visible as soon as any product has type
        // 2, and stops at the first one. Later steps read these visibilities, so the freight price
        // and the address are filled in only for such orders. A null product list has none.
        if (orderInfo.getProduct_list() != null)
        for (OrderInfo.ProductListBean bean : orderInfo.getProduct_list()) {
            if (bean.getProduct_type() == 2) {
                head.setVisibility(View.VISIBLE);
                origText.setVisibility(View.VISIBLE);
                freightText.setVisibility(View.VISIBLE);
                break;
            }
        }

        //1:支付成功，0：未支付，2：支付失败
        if (orderInfo.getStatus() == 0) {
            top.setBackgroundResource(R.mipmap.bg_order_detail_fail);
            ivOrderState.setImageResource(R.mipmap.ic_order_detail_fail);
            tvOrderStateText.setTextColor(getResources().getColor(R.color.text_color_9C9C9C));
            tvOrderStateText.setText(R.string.order_state_unpaid);
        } else if (orderInfo.getStatus() == 1) {
            ivOrderState.setImageResource(R.mipmap.ic_order_detail_suc);
            tvOrderStateText.setText(R.string.order_state_suc);
        } else {
            top.setBackgroundResource(R.mipmap.bg_order_detail_fail);
            ivOrderState.setImageResource(R.mipmap.ic_order_detail_fail);
            tvOrderStateText.setTextColor(getResources().getColor(R.color.text_color_9C9C9C));
            tvOrderStateText.setText(R.string.order_state_fail);
        }

        // The serial number comes from the first product only, with "--" when it is null. An empty
        // or null list leaves the view's text as it was.
        if (orderInfo.getProduct_list() != null && orderInfo.getProduct_list().size() > 0)
            tvSerialNo.setText(orderInfo.getProduct_list().get(0).getSerial_no() == null ? "--" : orderInfo.getProduct_list().get(0).getSerial_no());
        tvOrderNo.setText(orderInfo.getOrder_no());
        // An empty order number replaces both the number and the creation time with "--".
        // Otherwise create_time is turned into a string and passed to DateFormatter.
        if (!TextUtils.isEmpty(orderInfo.getOrder_no())) {
            tvOrderNo.setText(orderInfo.getOrder_no());
            tvOrderTime.setText(DateFormatter.formatTime(orderInfo.getCreate_time() + ""));
        } else {
            tvOrderNo.setText("--");
            tvOrderTime.setText("--");
        }
        if (orderInfo.getStatus() == 1) {
            // Pay type 1 is credit and 2 is PayPal. Any other value leaves the pay-type view
            // unchanged.
            if (orderInfo.getPay_type() == 1) {
                tvPaytype.setText(com.us.bt200.R.string.payment_by_credit);
            } else if (orderInfo.getPay_type() == 2) {
                tvPaytype.setText(R.string.payment_by_paypal);
            }
            if (!TextUtils.isEmpty(orderInfo.getUpdate_time() + "")) {
                tvPayTime.setText(DateFormatter.formatTime(orderInfo.getUpdate_time() + ""));
            }
        } else {
            tvPaytype.setText("--");
            tvPayTime.setText("--");
        }

        // Tax and points always show. Freight shows only when the type-2 check above made
        // freightText visible.
        SpannableStringUtil.setUpMoneyText(taxPrice, OrderDetailFragment.formatMoney(taxAmount));
        SpannableStringUtil.setUpMoneyText(point_price, OrderDetailFragment.formatMoney(pointsPayment));
        if (freightText.getVisibility() == View.VISIBLE) {
            SpannableStringUtil.setUpMoneyText(freightPrice, OrderDetailFragment.formatMoney(freightAmount));
        }
        if (head.getVisibility() == View.VISIBLE) {
            // The address is stored as a JSON string and is parsed with Gson into ShopAddress only
            // for orders that showed the head section.
            ShopAddress address = new Gson().fromJson(orderInfo.getAddress(), ShopAddress.class);
            this.address.setText(formatAddress(address));
        }
        BigDecimal total = new BigDecimal("0.0");
        BigDecimal origPriceBigDecimal = new BigDecimal("0.0");
        if (orderInfo != null && orderInfo.getProduct_list() != null) {
            for (int i = 0; i < orderInfo.getProduct_list().size(); i++) {
                OrderInfo.ProductListBean product = orderInfo.getProduct_list().get(i);
                // A quantity of 0 counts as 1, so a product with num 0 adds its price once. An
                // empty pay or original price leaves that product out of the matching sum.
                int qty = product.getNum() == 0 ? 1 : product.getNum();
                //par_car总价
                if (!TextUtils.isEmpty(product.getPay_price())) {
                    total = total.add(BigDecimalUtil.mulInt(Double.parseDouble(product.getPay_price()), qty));
                }
                //原总价
                if (!TextUtils.isEmpty(product.getDiag_price())) {
                    origPriceBigDecimal = origPriceBigDecimal.add(BigDecimalUtil.mulInt(Double.parseDouble(product.getDiag_price()), qty));
                }
            }
        }
        // setFlags replaces all paint flags, so anti-aliasing is added back together with the
        // strike-through.
        origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        SpannableStringUtil.setUpMoneyText(origPrice, origPriceBigDecimal + "");
        SpannableStringUtil.setUpMoneyText(price, total + "");
        // The purchase total shown is the order's own pay_price string, not the sum computed
        // above.
        SpannableStringUtil.setUpMoneyText(vehiclePurchaseTotal, orderInfo.getPay_price());

    }

    /**
     * Builds three lines: "first,last", then "phone,email", then the street and place fields
     * joined by commas. The extra street line is added first, with its comma, only when it is
     * non-empty. Null fields appear as the text "null" because of string concatenation.
     */
    public String formatAddress(ShopAddress baseAddressBean) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseAddressBean.getFirst_name() + "," + baseAddressBean.getLast_name());
        sb.append("\n");
        sb.append(baseAddressBean.getPhone_number() + "," + baseAddressBean.getEmail());
        sb.append("\n");
        if (!StringUtils.isEmpty(baseAddressBean.getStreet_address_add())) {
            sb.append(baseAddressBean.getStreet_address_add());
            sb.append(",");
        }
        sb.append(baseAddressBean.getStreet_address() + "," + baseAddressBean.getCity() + "," + baseAddressBean.getState() + "," + baseAddressBean.getZip_code() + "," + baseAddressBean.getCountry());
        return sb.toString();
    }

    @Override
    protected void initData() {
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        // The adapter mode is the order's is_soft_pack value, which decides whether item rows show
        // their free_time view.
        CarIconAdapter carIconAdapter = new CarIconAdapter(orderInfo.getIs_soft_pack());
        mRecyclerView.setAdapter(carIconAdapter);
        carIconAdapter.setNewData(orderInfo.getProduct_list());
    }

    /**
     * calculate order total price
     */

    public double calculateTotal() {
        BigDecimal total = new BigDecimal("0.0");
        BigDecimal origPriceBigDecimal = new BigDecimal("0.0");
        if (orderInfo != null && orderInfo.getProduct_list() != null) {
            for (int i = 0; i < orderInfo.getProduct_list().size(); i++) {
                OrderInfo.ProductListBean product = orderInfo.getProduct_list().get(i);
                // Same rule as in bindOrderDetails: a quantity of 0 is treated as 1.
                int qty = product.getNum() == 0 ? 1 : product.getNum();
                total = total.add(BigDecimalUtil.mulInt(Double.parseDouble(product.getPay_price()), qty));
                origPriceBigDecimal = origPriceBigDecimal.add(BigDecimalUtil.mulInt(Double.parseDouble(product.getDiag_price()), qty));
            }

        }
        price.setText("$" + total.doubleValue());
        if (origPriceBigDecimal.doubleValue() > total.doubleValue()) {
            origText.setVisibility(View.VISIBLE);
            origPrice.setText("$" + origPriceBigDecimal.doubleValue());
        }
        BigDecimal payable = total.add(BigDecimalUtil.mul(taxAmount, freightAmount));
        if (payable.doubleValue() != 0) {
            payable.subtract(new BigDecimal(points.isChecked() ? pointsPayment : 0));
        }

        return total.doubleValue();
    }

    @OnClick({R.id.buy_btn})
    public void onClick(View v) {
        if (v.getId() == com.us.bt200.R.id.buy_btn) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:10000000000"));//设置拨打的电话号码
            getActivity().startActivity(intent);
        }
    }

    /**
     * The presenter callbacks from the contract do nothing on this screen.
     */
    @Override
    public void setPayToken(PayInfo token) {
    }


    @Override
    public void loadAllError() {
    }

    @Override
    public void setOrderInfo(OrderInfo orderInfo) {

    }

    @Override
    public void setPayPalURL(String url) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading dialog is hidden for every result, and only request code 1001 with RESULT_OK
        // counts as a completed payment.
        hideCenterLoading();
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            onPaymentCompleted();
        }
    }

    public void onPaymentCompleted() {
        // Disables the button first, so the user cannot press it again while the completion steps
        // run.
        buyBtn.setEnabled(false);
        if (orderInfo.getProduct_list() != null) {
            for (int i = 0; i < orderInfo.getProduct_list().size(); i++) {
                OrderInfo.ProductListBean productListBean = orderInfo.getProduct_list().get(i);
                if (productListBean.getProduct_type() == 1) {
                    // Only type-1 products map to car icons. The lookup key is the package id with
                    // its "_SF" suffix removed, and products with no matching icon are skipped.
                    CarIcon carIcon = CarIconManager.getInstance(mActivity).getCarIcon(serialNo, productListBean.getSoft_package_id().replace("_SF", ""));
                    if (carIcon != null) {
                        carIcon.setIsPurchased("1");
                        carIcon.setServerTime(TimeUtils.getCurTimeYMD());
                        // Marks the icon as purchased, stamps today's date, and sets the free-use
                        // end from TimeUtils.getTimeAddOneYear before saving it back.
                        carIcon.setFreeUseEndTime(TimeUtils.getTimeAddOneYear());
                        CarIconManager.getInstance(mActivity).updateIcon(carIcon);
                    }
                }
            }
        }
        // Sets the IconNeedRefresh preference flag and refreshes the session for the same
        // serialNo.
        PreferenceHelper.getInstance(mActivity).putBoolean("IconNeedRefresh", true);
        SessionManager.getInstance().refresh(serialNo);
        hideCenterLoading();

        // Asks ActivityHandler to remove the product-detail and payment screens. The host activity
        // then returns RESULT_OK and finishes.
        ActivityHandler.getInstance().removeActivity(SoftDetailActivity.class);
        ActivityHandler.getInstance().removeActivity(NewPayActivity.class);

        showSnackSuccessMessage(getString(R.string.pay_status_success));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    @Override
    protected int getBodyLayoutId() {
        return R.layout.order_pay_layout;
    }

    @Override
    protected boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected boolean usePermisson() {
        return true;
    }


    /**
     * 显示快递选择
     */
    public void setExpressVisible(boolean b) {
        if (b) {
            freeLayout.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.VISIBLE);
            viewline1.setVisibility(View.VISIBLE);
            viewline2.setVisibility(View.VISIBLE);
        } else {
            freeLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            viewline1.setVisibility(View.GONE);
            viewline2.setVisibility(View.GONE);
        }
    }

    /**
     * Filled by initView from the order's freight and tax strings. They start at 0 until then.
     */
    private double freightAmount;
    private double taxAmount = 0d;

    /**
     * A vertical list with nested scrolling off and auto-measure on, so it sizes itself to its
     * items. Fixed size is off because the product count differs between orders.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rounds half-up to two decimals, then passes through float, so trailing zeros drop. For
     * example, 12.0 gives "12.0" and 2.346 gives "2.35". Large amounts lose precision in the float
     * step.
     */
    public static String formatMoney(double money) {
        BigDecimal bigDecimal = new BigDecimal(money);
        return String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Binds one row per product. The package name is captured when the adapter is built, because
     * bindProductItem needs it to resolve drawable names into resource ids.
     */
    public class CarIconAdapter extends BaseQuickAdapter<OrderInfo.ProductListBean, BaseViewHolder> {
        String packageName = OrderDetailFragment.this.getContext().getPackageName();
        int mode;

        public CarIconAdapter(int mode) {
            super(R.layout.sure_order_car_list_item, new ArrayList<>());
            this.mode = mode;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderInfo.ProductListBean product) {
            bindProductItem(baseViewHolder, product);
        }

        protected void bindProductItem(BaseViewHolder helper, OrderInfo.ProductListBean product) {
            // For type-1 products the icon is either a gradient first letter or a drawable named
            // after the package id. Other types hide the letter and load icon_url with Glide.
            if (product.getProduct_type() == 1) {
                helper.getView(com.us.bt200.R.id.free_time).setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(product.getSoft_name())) {
                    // With no soft name, the first letter of the package id is shown. An empty
                    // package id would make substring throw.
                    helper.setText(com.us.bt200.R.id.icon_name, SpannableStringUtil.getLinearGradientFontText(product.getSoft_package_id().substring(0, 1), getColor(com.us.bt200.R.color.white), getColor(com.us.bt200.R.color.color_80ffffff)));
                    helper.setVisible(R.id.icon_name, true);
                    helper.setVisible(R.id.icon_img, false);
                } else {
                    // Package ids starting with "RESET" use a mipmap drawable named after the
                    // lowercased id without "_sf". For example, "RESET_OIL_SF" looks up the
                    // drawable "reset_oil".
                    if (product.getSoft_package_id().startsWith("RESET")) {
                        helper.setVisible(R.id.icon_name, false);
                        helper.setVisible(R.id.icon_img, true);
                        String carPre = product.getSoft_package_id().toLowerCase().replace("_sf", "");
                        helper.setImageResource(R.id.icon_img, getContext().getResources().getIdentifier(carPre, "mipmap", packageName));
                    } else {
                        helper.setVisible(com.us.bt200.R.id.icon_name, true);
                        helper.setVisible(com.us.bt200.R.id.icon_img, false);
                        helper.setText(com.us.bt200.R.id.icon_name, SpannableStringUtil.getLinearGradientFontText(product.getSoft_name().substring(0, 1), getColor(com.us.bt200.R.color.white), getColor(com.us.bt200.R.color.color_80ffffff)));
                    }
                }
                SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), product.getPay_price());
            } else {
                helper.getView(com.us.bt200.R.id.free_time).setVisibility(View.INVISIBLE);
                helper.setVisible(com.us.bt200.R.id.icon_name, false);
                helper.setGone(com.us.bt200.R.id.icon_img, true);
                SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), product.getPay_price());
                Glide.with(OrderDetailFragment.this).load(product.getIcon_url()).into((ImageView) helper.getView(R.id.icon_img));
            }
            // The row title is the soft name, or the package id without "_SF" when the soft name
            // is empty.
            if (StringUtils.isEmpty(product.getSoft_name())) {
                helper.setText(R.id.name, product.getSoft_package_id().replace("_SF", ""));
            } else {
                helper.setText(R.id.name, product.getSoft_name());
            }
            // Overrides the free_time visibility set above, so the row is gone whenever the mode
            // is not 1.
            helper.setGone(R.id.free_time, mode != 1);
            helper.setGone(R.id.seleteBox, false);
            // Only the last row sets the divider view visible. Other rows leave it as the layout
            // or a recycled holder had it.
            if (getData().size() == helper.getLayoutPosition() + 1) {
                helper.setGone(R.id.view, false);
            }
        }
    }

}
