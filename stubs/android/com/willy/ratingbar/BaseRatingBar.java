package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stand-in for SimpleRatingBar's BaseRatingBar (com.github.ome450901:SimpleRatingBar, not served):
 * a row of stars showing a score.
 */
public class BaseRatingBar extends RatingBar {
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
