package com.renvenix.diagnose.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls along when it is longer than the view.
 */
public class MarqueeScrollView extends AppCompatTextView {
    public MarqueeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        // The marquee runs only while the view is selected, so it is selected from the start.
        setSelected(true);
    }
}
