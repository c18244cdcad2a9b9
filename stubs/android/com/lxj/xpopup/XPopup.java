package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the XPopup library, which the registry does not serve: builds the popups the app
 * shows, with the members the app calls.
 */
public class XPopup {

    public static class Builder {
        public Builder(Context context) {
        }

        /** The app's own popup view, shown as it is. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
