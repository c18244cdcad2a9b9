/*
 * Hosts a ProductSearchFragment, newly made with newInstance(false) on each getFragment call, as
 * this TSActivity's content.
 */
package com.evratix.thinksnsplus.modules.home.productsearch;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The shop's product search.
 */
public class ProductSearchActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        return ProductSearchFragment.newInstance(false);
    }
}
