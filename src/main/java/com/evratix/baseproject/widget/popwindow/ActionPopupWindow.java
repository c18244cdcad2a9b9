/*
 * Builds a Dialog anchored to the bottom of the screen that lists text items from top to bottom:
 * item 1, then item 2 and item 3 when their text is set, then the bottom item. The Builder
 * collects values, and build hands it to the private constructor, which lays out the items and
 * sets the dialog's cancel rules, position and dim. with(activity) must be called before build,
 * because the dialog and every item are made from that activity. show, hide and dismiss all act on
 * the one dialog, and hide and dismiss do the same thing.
 */
package com.evratix.baseproject.widget.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of actions at the bottom of the screen: an action item, an optional second item and a
 * bottom (cancel) item. An item with no listener is a plain line of text.
 */
public class ActionPopupWindow {
    private final Dialog dialog;

    private ActionPopupWindow(Builder builder) {
        dialog = new Dialog(builder.activity);
        LinearLayout layout = new LinearLayout(builder.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Item 1 is added whether or not its text was set; with no item1 listener it gets no click
        // handler.
        layout.addView(item(builder.activity, builder.item1Str, builder.item1ClickListener == null ? null
                : () -> builder.item1ClickListener.onItemClicked()));
        // Item 2 appears only when its text is set, and its listener is optional.
        if (builder.item2Str != null) {
            TextView item2 = item(builder.activity, builder.item2Str, builder.item2ClickListener == null ? null
                    : () -> builder.item2ClickListener.onItemClicked());
            // 0 means no colour was given, so the item keeps its default colour; a fully
            // transparent colour, which is 0, therefore cannot be chosen here.
            if (builder.item2Color != 0) {
                item2.setTextColor(builder.item2Color);
            }
            layout.addView(item2);
        }
        if (builder.item3Str != null) {
            // Item 3 and the bottom item always get a click handler, which calls the builder's
            // listener when tapped.
            layout.addView(item(builder.activity, builder.item3Str, () -> builder.item3ClickListener.onItemClicked()));
        }
        // The bottom item is added last, whether or not bottomStr was set.
        TextView bottom = item(builder.activity, builder.bottomStr, () -> builder.bottomClickListener.onItemClicked());
        if (builder.bottomColor != 0) {
            bottom.setTextColor(builder.bottomColor);
        }
        layout.addView(bottom);
        dialog.setContentView(layout);
        // Both flags default to true in the Builder, so by default a tap outside and the back key
        // each cancel the sheet.
        dialog.setCanceledOnTouchOutside(builder.outsideTouch);
        dialog.setCancelable(builder.focus);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The default of -1 keeps the window's own dim amount; any value of 0 or more replaces it.
        if (builder.backgroundAlpha >= 0) {
            dialog.getWindow().setDimAmount(builder.backgroundAlpha);
        }
    }

    /**
     * Makes one centred item with 40 px of top and bottom padding; a null click leaves it with no
     * listener, so it is plain text.
     */
    private static TextView item(Activity activity, String text, Runnable click) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 40, 0, 40);
        if (click != null) {
            item.setOnClickListener(v -> click.run());
        }
        return item;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ActionPopupWindowItem1ClickListener {
        void onItemClicked();
    }

    public interface ActionPopupWindowItem2ClickListener {
        void onItemClicked();
    }

    public interface ActionPopupWindowItem3ClickListener {
        void onItemClicked();
    }

    public interface ActionPopupWindowBottomClickListener {
        void onItemClicked();
    }

    /**
     * Each setter stores one value and returns this, so calls chain in any order before build.
     */
    public static class Builder {
        private Activity activity;
        private String item1Str, item2Str, item3Str, bottomStr;
        private int item2Color, bottomColor;
        private ActionPopupWindowItem3ClickListener item3ClickListener;
        private boolean outsideTouch = true, focus = true;
        /**
         * Below 0 means unset; the constructor applies only values of 0 or more.
         */
        private float backgroundAlpha = -1;
        private ActionPopupWindowItem1ClickListener item1ClickListener;
        private ActionPopupWindowItem2ClickListener item2ClickListener;
        private ActionPopupWindowBottomClickListener bottomClickListener;

        public Builder item1Str(String item1Str) {
            this.item1Str = item1Str;
            return this;
        }

        public Builder item2Str(String item2Str) {
            this.item2Str = item2Str;
            return this;
        }

        /** the second item's text colour (a colour, not a resource) */
        public Builder item2Color(int item2Color) {
            this.item2Color = item2Color;
            return this;
        }

        /** a tap outside the sheet closes it */
        public Builder isOutsideTouch(boolean outsideTouch) {
            this.outsideTouch = outsideTouch;
            return this;
        }

        /** the back key closes the sheet */
        public Builder isFocus(boolean focus) {
            this.focus = focus;
            return this;
        }

        /** how dark the screen behind the sheet is, 0 to 1 */
        public Builder backgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder item2ClickListener(ActionPopupWindowItem2ClickListener listener) {
            item2ClickListener = listener;
            return this;
        }

        public Builder item3Str(String item3Str) {
            this.item3Str = item3Str;
            return this;
        }

        public Builder item3ClickListener(ActionPopupWindowItem3ClickListener listener) {
            item3ClickListener = listener;
            return this;
        }

        public Builder bottomColor(int bottomColor) {
            this.bottomColor = bottomColor;
            return this;
        }

        public Builder bottomStr(String bottomStr) {
            this.bottomStr = bottomStr;
            return this;
        }

        /**
         * Required, because the dialog and every item view are built from this activity.
         */
        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder item1ClickListener(ActionPopupWindowItem1ClickListener listener) {
            item1ClickListener = listener;
            return this;
        }

        public Builder bottomClickListener(ActionPopupWindowBottomClickListener listener) {
            bottomClickListener = listener;
            return this;
        }

        public ActionPopupWindow build() {
            return new ActionPopupWindow(this);
        }
    }
}
