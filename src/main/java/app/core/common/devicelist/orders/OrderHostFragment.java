package app.core.common.devicelist.orders;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.evratix.baseproject.base.TSViewPagerFragment;
import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.thinksnsplus.modules.home.mine.order.detail.MyOrderDetailMiniActivity;
import com.renvenix.diagnose.activity.shop.OrderDetailFragment;
import com.renvenix.diagnose.activity.shop.OrderFragment;
import com.renvenix.diagnose.module.diagnose.model.UserOrderDTO;
import com.us.bt200.R;

import java.util.Arrays;
import java.util.List;

import app.core.storage.prefs.PreferenceHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The orders of the current serial number in two pages, unpaid and paid: it loads them from the
 * server and hands them to each page; a tapped order opens its detail.
 */
public class OrderHostFragment extends TSViewPagerFragment<Object> {
    private final OrderFragment unpaid = OrderFragment.newInstance(0);
    private final OrderFragment paid = OrderFragment.newInstance(1);

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_order_host;
    }

    @Override
    protected List<Fragment> initFragments() {
        return Arrays.asList(unpaid, paid);
    }

    @Override
    protected List<String> initTitles() {
        return Arrays.asList(getString(R.string.mine_order_unpaid), getString(R.string.mine_order_paid));
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void onBackPressed() {
        mActivity.finish();
    }

    @Override
    protected void initData() {
        refreshOrders();
    }

    /** Loads the orders again and shows them in both pages. */
    public void refreshOrders() {
        String serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        addSubscrebe(HttpHelperKt.getShopClient().getOrders(serialNo).map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orders -> {
                    show(unpaid, orders);
                    show(paid, orders);
                }, error -> showSnackErrorMessage(getString(R.string.err_net_not_work))));
    }

    private void show(OrderFragment page, List<UserOrderDTO> orders) {
        if (page.getView() == null) {
            // the pager makes its pages at its first layout: the orders wait for the page's view
            page.getViewLifecycleOwnerLiveData().observe(this, new Observer<LifecycleOwner>() {
                @Override
                public void onChanged(LifecycleOwner owner) {
                    if (owner != null) {
                        page.getViewLifecycleOwnerLiveData().removeObserver(this);
                        // the page sets itself up (its tab's status) after its view is made, before
                        // the view's lifecycle is created: the orders wait for that
                        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                            @Override
                            public void onStateChanged(@NonNull LifecycleOwner view, @NonNull Lifecycle.Event event) {
                                if (event == Lifecycle.Event.ON_CREATE) {
                                    view.getLifecycle().removeObserver(this);
                                    show(page, orders);
                                }
                            }
                        });
                    }
                }
            });
            return;
        }
        page.setOrders(orders);
        page.adapter.setOnItemClickListener((adapter, view, position) -> openDetail(page.orders.get(position)));
    }

    /** The order's detail screen, once the server has given the order in full. */
    private void openDetail(UserOrderDTO order) {
        addSubscrebe(HttpHelperKt.getShopClient().getOrderDetail(order.getOrdersn()).map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    OrderDetailFragment.orderInfo = info;
                    startActivity(new Intent(mActivity, MyOrderDetailMiniActivity.class));
                }, error -> showSnackErrorMessage(getString(R.string.err_net_not_work))));
    }
}
