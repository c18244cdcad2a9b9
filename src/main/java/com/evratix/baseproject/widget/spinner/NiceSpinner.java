package com.evratix.baseproject.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The app's drop-down list: shows the chosen entry and opens the others on a tap.
 */
public class NiceSpinner extends AppCompatSpinner {
    /**
     * Only the attribute-set constructor, so it is made from layouts.
     */
    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
