/*
 * A DialogFragment whose whole content is an ImageView inflated from dialog_advert and filled with
 * the drawable given to the constructor. A tap runs the click listener, if one is set, and then
 * dismisses. Every dismissal, whether from a tap or not, is passed to the optional dismiss
 * listener after the fragment's own handling.
 */
package com.evratix.baseproject.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.us.bt200.R;

/**
 * An advert picture over the screen; a tap on it calls the listener and closes the dialog.
 */
public class AdvertDialog extends DialogFragment {
    private Drawable drawable;
    private OnAdvertClickListener listener;
    private DialogInterface.OnDismissListener onDismissListener;

    public interface OnAdvertClickListener {
        void onClick();
    }

    /**
     * No-argument constructor for the fragment framework; drawable and listener stay null, so a
     * dialog made this way shows no image and a tap only dismisses it.
     */
    public AdvertDialog() {
    }

    public AdvertDialog(Drawable drawable, OnAdvertClickListener listener) {
        this.drawable = drawable;
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = (ImageView) inflater.inflate(R.layout.dialog_advert, container, false);
        image.setImageDrawable(drawable);
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            dismiss();
        });
        return image;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
