package com.evratix.thinksnsplus.modules.home.mine.order;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

import app.core.common.devicelist.orders.OrderHostFragment;

/**
 * The user's orders, opened from the mine page and after a payment on the web page.
 */
public class NewOrderListActivity extends TSActivity {

    @Override
    protected Fragment getFragment() {
        // A new fragment on each call; the order list itself lives in OrderHostFragment.
        return new OrderHostFragment();
    }
}
