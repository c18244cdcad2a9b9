/*
 * Draws a text button that doubles as a download bar: setState decides whether onDraw paints a
 * theme-coloured fill, and setProgress stores a 0-to-100 value that sets the fill's width and,
 * while downloading, rewrites the text as prefix plus whole percent. An optional stroked border is
 * drawn after the fill, and any object can be attached for the caller to read back later, e.g.
 * from a click.
 */
package com.renvenix.diagnose.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.us.bt200.R;

/**
 * A software's download button: its text, or while it downloads (state 1) the percentage, over
 * a bar filled to the progress (states 1 and 2); the software it is for rides along.
 */
public class DownloadProgressButton extends AppCompatTextView {
    /**
     * Any other state, including the default 0, draws no fill.
     */
    public static final int STATE_DOWNLOADING = 1, STATE_PAUSED = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    private float progress;
    /**
     * Passed straight to the paint's stroke width, so it is in pixels; 0 or less draws no border.
     */
    private int borderWidth = 1;
    private boolean showBorder = true;
    private Object associatedObject;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }

    public Object getAssociatedObject() {
        return associatedObject;
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    /** progress: 0 to 100; while downloading the text is the prefix and the percentage */
    public void setProgress(String prefix, float progress) {
        this.progress = progress;
        if (state == STATE_DOWNLOADING) {
            // The cast truncates: prefix "Downloading " and progress 42.9 give "Downloading 42%".
            setText(prefix + (int) progress + "%");
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_DOWNLOADING || state == STATE_PAUSED) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.themeColor));
            // The width scales by progress / 100: on a 200-pixel-wide view, progress 25 fills 0 to
            // 50.
            canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
        }
        if (showBorder && borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.themeColor));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        // The text is drawn last so it sits on top of the fill and the border.
        super.onDraw(canvas);
    }
}
