package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/**
 * Stand-in for XPopup's bottom popup (the registry does not serve the library): a popup at the
 * bottom of the screen.
 */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public BasePopupView show() {
        super.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }
}
