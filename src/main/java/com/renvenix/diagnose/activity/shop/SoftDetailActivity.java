package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The shop's software screen: the software of the "car" extra; with "flag" 2 the cart.
 */
public class SoftDetailActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        if (getIntent().getIntExtra("flag", 0) == 2) {
            return ShopCartFragment.newInstance(getIntent().getExtras());
        }
        return new Fragment();
    }
}
