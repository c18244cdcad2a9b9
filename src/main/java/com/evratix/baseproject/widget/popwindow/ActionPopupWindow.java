package com.evratix.baseproject.widget.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of actions at the bottom of the screen: an action item and a bottom (cancel) item.
 */
public class ActionPopupWindow {
    private final Dialog dialog;

    private ActionPopupWindow(Builder builder) {
        dialog = new Dialog(builder.activity);
        LinearLayout layout = new LinearLayout(builder.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(item(builder.activity, builder.item1Str, () -> builder.item1ClickListener.onItemClicked()));
        layout.addView(item(builder.activity, builder.bottomStr, () -> builder.bottomClickListener.onItemClicked()));
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private static TextView item(Activity activity, String text, Runnable click) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 40, 0, 40);
        item.setOnClickListener(v -> click.run());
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

    public interface ActionPopupWindowItem1ClickListener {
        void onItemClicked();
    }

    public interface ActionPopupWindowBottomClickListener {
        void onItemClicked();
    }

    public static class Builder {
        private Activity activity;
        private String item1Str, bottomStr;
        private ActionPopupWindowItem1ClickListener item1ClickListener;
        private ActionPopupWindowBottomClickListener bottomClickListener;

        public Builder item1Str(String item1Str) {
            this.item1Str = item1Str;
            return this;
        }

        public Builder bottomStr(String bottomStr) {
            this.bottomStr = bottomStr;
            return this;
        }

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
