/*
 * An AppCompatButton that adds no behaviour of its own and only passes the XML attributes to its
 * parent.
 */
package com.evratix.baseproject.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The screens' main action button.
 */
public class LoadingButton extends AppCompatButton {
    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
