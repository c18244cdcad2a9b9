package com.evratix.baseproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.us.bt200.R;

/**
 * What a screen shows in place of its content: 1 the load failed, 2 loading, else nothing to show.
 * A failure asks for a tap to load again when the screen needs it.
 */
public class EmptyView extends AppCompatTextView {
    public static final int STATE_NETWORK_ERROR = 1;
    public static final int STATE_LOADING = 2;
    private int errorType;
    private boolean needClickLoadState;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setErrorType(int type) {
        errorType = type;
        // Both setters redraw the text, so the order they are called in doesn't change what ends
        // up shown.
        showText();
    }

    public void setNeedClickLoadState(boolean need) {
        needClickLoadState = need;
        showText();
    }

    /**
     * Any type but 1 or 2 shows the nothing-to-show text, including the default 0 before
     * setErrorType is called.
     */
    private void showText() {
        if (errorType == STATE_NETWORK_ERROR) {
            setText(needClickLoadState ? R.string.empty_view_error_tap : R.string.empty_view_error);
        } else if (errorType == STATE_LOADING) {
            setText(R.string.loading);
        } else {
            setText(R.string.empty_view_nothing);
        }
    }
}
