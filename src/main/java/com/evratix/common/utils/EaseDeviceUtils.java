/*
 * Closes the soft keyboard for the window that holds the given field, using the system input
 * method service.
 */
package com.evratix.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The device's keyboard.
 */
public class EaseDeviceUtils {
    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
