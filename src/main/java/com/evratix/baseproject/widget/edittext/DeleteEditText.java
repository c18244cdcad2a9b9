/*
 * An AppCompatEditText that adds nothing of its own and only hands the XML attributes to its
 * parent.
 */
package com.evratix.baseproject.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field.
 */
public class DeleteEditText extends AppCompatEditText {

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
