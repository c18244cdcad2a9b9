/*
 * Hosts an OrderDetailFragment built from this activity's intent extras and injects its
 * dependencies through a Dagger component. componentInject hands the container fragment to
 * MyOrderDetailMiniModule as the contract's view, so that fragment must implement
 * MyOrderDetailMiniContract.View.
 */
package com.evratix.thinksnsplus.modules.home.mine.order.detail;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnose.activity.shop.OrderDetailFragment;
import com.evratix.baseproject.base.TSActivity;
import com.evratix.thinksnsplus.base.AppApplication;

public class MyOrderDetailMiniActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        return getOrderDetailFragment();
    }

    protected OrderDetailFragment getOrderDetailFragment() {
        // The extras bundle is passed as is; when the intent carries no extras, getExtras returns
        // null and that null reaches newInstance.
        return OrderDetailFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected void componentInject() {
        // The cast throws ClassCastException if the container fragment does not implement
        // MyOrderDetailMiniContract.View.
        DaggerMyOrderDetailMiniComponent
                .builder()
                .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .myOrderDetailMiniModule(new MyOrderDetailMiniModule((MyOrderDetailMiniContract.View) mContanierFragment))
                .build()
                .inject(this);
    }
}
