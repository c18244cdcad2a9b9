package com.renvenix.diagnose.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.us.bt200.R;

/**
 * A message with a confirm and a cancel button.
 */
public class MessageDialog extends Dialog {
    public MessageDialog(Context context) {
        super(context);
        // Set here so the setters below find tv_message, tv_title, btn_positive and btn_negative.
        setContentView(R.layout.dialog_message);
    }

    /** The message; whether the back key closes it and whether a tap outside does. */
    public MessageDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        this(context);
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    /** The title above the message; an empty one shows none. */
    @Override
    public void setTitle(CharSequence title) {
        TextView view = findViewById(R.id.tv_title);
        view.setText(title);
        // A null title counts as empty and hides the view.
        view.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** The confirm button: its text, whether it closes the dialog, what it does. */
    public void setPositiveButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setButton(R.id.btn_positive, textId, dismiss, listener);
    }

    public void setNegativeButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setButton(R.id.btn_negative, textId, dismiss, listener);
    }

    public void hideNegativeButton() {
        findViewById(R.id.btn_negative).setVisibility(View.GONE);
    }

    private void setButton(int id, int textId, boolean dismiss, View.OnClickListener listener) {
        TextView button = findViewById(id);
        button.setText(textId);
        // Setting a button shows it, even after hideNegativeButton.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // The dialog closes before the listener runs.
            if (dismiss) {
                dismiss();
            }
            // With a null listener, the button only closes the dialog, and only when dismiss is
            // set.
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
