package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;
import com.renvenix.diagnose.activity.shop.comment.SoftEvaluateFragment;

/**
 * The shop's software screen: the software of the "car" extra; with "flag" 2 the cart, with 3
 * the review of the software "softPid".
 */
public class SoftDetailActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        // A missing flag reads as 0, so that value and any value other than 2 or 3 open the
        // software detail with the full extras bundle.
        if (getIntent().getIntExtra("flag", 0) == 2) {
            return ShopCartFragment.newInstance(getIntent().getExtras());
        }
        if (getIntent().getIntExtra("flag", 0) == 3) {
            return SoftEvaluateFragment.newInstance(getIntent().getStringExtra("softPid"));
        }
        return SoftDetailFragment.newInstance(getIntent().getExtras());
    }
}
