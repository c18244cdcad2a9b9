/*
 * A SwipeRefreshLayout with only the two-argument constructor, the one layout inflation calls.
 */
package com.evratix.thinksnsplus.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh.
 */
public class CusSwipeRefreshLayout extends SwipeRefreshLayout {
    public CusSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
