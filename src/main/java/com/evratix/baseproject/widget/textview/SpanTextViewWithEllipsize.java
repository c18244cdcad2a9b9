package com.evratix.baseproject.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for post text that may be cut with an ellipsis.
 */
public class SpanTextViewWithEllipsize extends AppCompatTextView {
    /**
     * Only the attribute-set constructor, so it is made from layouts.
     */
    public SpanTextViewWithEllipsize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
