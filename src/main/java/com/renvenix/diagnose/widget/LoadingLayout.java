/*
 * Switches a frame between its own children and a centred empty-state text: the constructor adds
 * the text as a hidden child that fills the frame, and showEmpty or showContent sets every child's
 * visibility in one pass.
 */
package com.renvenix.diagnose.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its content, or in its place a text telling there is none.
 */
public class LoadingLayout extends FrameLayout {
    private final TextView emptyView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void showEmpty() {
        show(false);
    }

    public void showContent() {
        show(true);
    }

    private void show(boolean content) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The text is shown only when content is false and every other child only when it is
            // true; e.g. showEmpty gives the text (true != false) VISIBLE and the rest GONE.
            child.setVisibility((child == emptyView) != content ? VISIBLE : GONE);
        }
    }
}
