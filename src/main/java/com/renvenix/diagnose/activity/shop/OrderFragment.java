/*
 * Lists the orders for one tab of an order host screen, with the tab chosen by the index argument.
 * setOrders receives a full order list, keeps the orders whose status fits this tab, sorts them by
 * order time descending and feeds them to CarIconAdapter. An unpaid row can be cancelled through
 * LaunchRepository, which removes the row on success, or paid by credit card; the fragment also
 * has a PayPal web flow and a payment popup. When a payment screen returns RESULT_OK, the fragment
 * asks the parent OrderHostFragment to refresh its orders and reloads car icons for the stored
 * serial number.
 */
package com.renvenix.diagnose.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.base.CommonResponse;
import com.renvenix.diagnose.module.diagnose.model.UserOrderDTO;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.utils.SkinUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.home.mine.pay.creditcard.CreditCardActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;

import launch.data.repository.LaunchRepository;
import app.core.common.devicelist.orders.OrderHostFragment;
import app.core.common.devicelist.sn.DaggerOrderComponent;
import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import app.base.rx.observer.BaseObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class OrderFragment extends TSFragment {
    /**
     * Bundle key for the tab index; initView reads it back into orderStatus.
     */
    public static final String ARG_INDEX = "index";

    @BindView(R.id.single_recycler)
    public RecyclerView mRecyclerView;
    /**
     * Injected by the Dagger component in initView, so it stays null until initView has run.
     */
    @Inject
    public LaunchRepository orderService;
    /**
     * Set to 0 for PayPal and 1 for credit card payment.
     */
    public int payType = 0;
    /**
     * 0 shows status-0 orders; any other value shows status-1 orders, as applied in setOrders.
     */
    public int orderStatus;
    /**
     * Filtered and sorted copy built by setOrders, so the caller's list is never reordered.
     */
    public List<UserOrderDTO> orders;
    public CarIconAdapter adapter;
    /**
     * Built on the first showPayPopup call and reused after that.
     */
    public ActionPopupWindow payPopup;
    public int position;
    public String serialNo;

    private void setupRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);//如果固定了Recyview的item宽高：true，否则false
        mRecyclerView.setItemViewCacheSize(10);//Item 缓存
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(defaultItemAnimator);

    }

    /**
     * Stores the tab index under ARG_INDEX. initView reads it back from getArguments(), so a
     * fragment created another way has no arguments to read.
     */
    public static OrderFragment newInstance(int index) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * PayPal flow: hides the popup, shows a paying indicator and opens the PayPal page for this
     * order number in CustomWEBActivity with request code 1000. onActivityResult hides the
     * indicator when the page returns.
     */
    private void openPaypal(String orderNo) {
        payType = 0;
        dismissPayPopup();
        showCenterLoading(getString(R.string.pay_status_paying));
        String url = "https://pay.example/pad/paypal/enterPaypal.action?landingpage=Billing&orderSn=" + orderNo;

        Intent intent = new Intent(getActivity(), CustomWEBActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", "PalPay");
        startActivityForResult(intent, 1000);

    }

    /**
     * Credit card flow with request code 1001; the order number and payType 1 go to
     * CreditCardActivity as extras.
     */
    private void openCreditCard(String orderNo) {
        payType = 1;
        dismissPayPopup();
        showCenterLoading(getString(R.string.pay_status_paying));
        hideCenterLoading();
        Intent intent = new Intent(getActivity(), CreditCardActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("payType", 1);
        startActivityForResult(intent, 1001);
    }

    private void dismissPayPopup() {
        payPopup.hide();
    }

    /**
     * Builds the popup once with PayPal, credit card and cancel entries; later calls only show it
     * again.
     */
    private void showPayPopup(String orderNo) {
        if (payPopup == null) {
            payPopup = ActionPopupWindow.builder()
                    .item1Str(getString(R.string.payment_by_paypal))
                    .item1ClickListener(() -> openPaypal(orderNo))
                    .item2Str(getString(R.string.payment_by_credit))
                    .item2ClickListener(() -> openCreditCard(orderNo))
                    .bottomStr(getString(R.string.cancel))
                    .bottomColor(SkinUtils.getColor(R.color.themeColor))
                    .bottomClickListener(()->dismissPayPopup() )
                    .isOutsideTouch(true)
                    .isFocus(true)
                    .with(getActivity())
                    .build();
        }
        payPopup.show();
    }

    /**
     * Sorts orders in place by comparing o2's order time to o1's, giving descending order. Nothing
     * happens when orders is null, and a null order time throws.
     */
    private void sortOrdersByTime() {
        if (orders == null)
            return;
        Comparator<UserOrderDTO> comparator = new Comparator<UserOrderDTO>() {

            @Override
            public int compare(UserOrderDTO o1, UserOrderDTO o2) {
                return o2.getOrdertime().compareTo(o1.getOrdertime());
            }
        };
        Collections.sort(orders, comparator);
    }

    /**
     * The row at position is removed only on a successful response. Loading shows on subscribe and
     * hides on completion or error, and both failure paths show a network error.
     */
    public void cancelOrder(String orderNo, final int position) {
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // adapter and loading-dialog calls inside them run on the UI thread.
        orderService.cancelOrder(orderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if (commonResponse != null && commonResponse.isSuccess()) {
                    // position is the layout position captured when the row was tapped; remove
                    // shifts the later rows up.
                    adapter.remove(position);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                hideCenterLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideCenterLoading();
                showSnackErrorMessage(getString(R.string.err_net_not_work));
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showSnackErrorMessage(getString(R.string.err_net_not_work));
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                super.onSubscribe(disposable);
                showCenterLoading(getString(R.string.loading));
            }

        });

    }

    /**
     * Rebuilds this.orders from the given list. Tab 0 keeps status-0 orders and any other tab
     * keeps status-1 orders, so statuses [0,1,0] give tab 0 two orders and tab 1 one; other
     * statuses appear on no tab. A null list throws. The first call creates the adapter and
     * attaches it, so mRecyclerView must already be bound; later calls swap in the new data.
     */
    public void setOrders(List<UserOrderDTO> orders) {
        this.orders = new ArrayList<UserOrderDTO>();
        for (int i = 0; i < orders.size(); i++) {
            UserOrderDTO order = orders.get(i);
            //keep only the orders whose status matches this tab
            if (orderStatus == 0) {
                if (order.getStatus() == 0) {
                    this.orders.add(order);
                }
            } else {
                if (order.getStatus() == 1) {
                    this.orders.add(order);
                }
            }
        }
        sortOrdersByTime();
        if (adapter == null) {
            adapter = new CarIconAdapter(this.orders);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(this.orders);
        }
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView) {
        orderStatus = getArguments().getInt(ARG_INDEX);
        // Injects orderService from the application component; this must happen before cancelOrder
        // is used.
        DaggerOrderComponent.builder().appComponent(AppApplication.AppComponentHolder.getAppComponent()).build().inject(this);
        setupRecyclerView();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mActivity);
        // The serial number is used to reload car icons after a successful payment.
        serialNo = preferenceHelper.getString("serialNo");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading indicator is hidden for every returned result, paid or not.
        hideCenterLoading();
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // The parent fragment must be an OrderHostFragment, or the cast throws
                // ClassCastException. Both payment request codes refresh the order lists and
                // reload car icons for serialNo.
                OrderHostFragment parent = (OrderHostFragment) getParentFragment();
                parent.refreshOrders();
                CarIconManager.getInstance().loadCarIcons(serialNo);
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                OrderHostFragment parent = (OrderHostFragment) getParentFragment();
                parent.refreshOrders();
                CarIconManager.getInstance().loadCarIcons(serialNo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.single_recyleview_layout;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }


    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public void setPresenter(Object presenter) {

    }


    /**
     * Binds order rows into item_order_without_payment.
     */
    public class CarIconAdapter extends BaseQuickAdapter<UserOrderDTO, BaseViewHolder> {

        public CarIconAdapter(List<UserOrderDTO> data) {
            super(R.layout.item_order_without_payment, data);
        }

        @Override
        public void convert(final BaseViewHolder holder, final UserOrderDTO order) {
            holder.setText(R.id.sn, "SN " + order.getSerialno());
            holder.setText(R.id.order, "NO. "+order.getOrdersn());

            // Status 0 is labeled unpaid. Status 1 is labeled paid and hides both the cancel and
            // pay buttons. Other statuses set neither label.
            if (order.getStatus() == 0){
                holder.setText(R.id.state_temp, R.string.mine_order_unpaid);
            }else if(order.getStatus() == 1){
                holder.setText(R.id.state_temp, R.string.mine_order_paid);
                holder.setVisible(R.id.cancel, false);
                holder.setVisible(R.id.pay, false);
            }

            holder.setText(R.id.order_name, order.getOrdername());
            // The amount is a dollar sign followed by getTotalprice() exactly as returned.
            holder.setText(R.id.money, "$"+order.getTotalprice());
            holder.setText(R.id.date, "Time "+order.getOrdertime());

            holder.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FastClickUtil drops rapid repeat taps, so one click does not send two cancel
                    // requests.
                    if(FastClickUtil.isFastClick())
                        return;
                    // Cancel uses the numeric order id, while payment passes the order serial
                    // string.
                    cancelOrder(order.getOrderid() + "", holder.getLayoutPosition());
                }
            });

            holder.getView(R.id.pay).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    // Pay goes straight to the credit card screen with request code 1001 instead
                    // of the payment popup.
                    payType = 1;
                    Intent intent = new Intent(getActivity(), CreditCardActivity.class);
                    intent.putExtra("order_no", order.getOrdersn());
                    intent.putExtra("payType", 1);
                    startActivityForResult(intent, 1001);
                }
            });

        }
    }

}
