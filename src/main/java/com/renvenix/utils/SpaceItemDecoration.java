/*
 * Adds the same fixed insets around every item of a RecyclerView.
 */
package com.renvenix.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around each item of a list or grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal, vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Insets on both sides add up between neighbours: with horizontal 8, two adjacent items
        // sit 16 apart, while items at the edges get only 8.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
