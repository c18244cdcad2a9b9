/*
 * A frame holding one ImageView that fills it; the view sets no image itself, so callers load the
 * picture through getIvAvatar.
 */
package com.evratix.baseproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A user's round head picture.
 */
public class UserAvatarView extends FrameLayout {
    private final ImageView ivAvatar;

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivAvatar = new ImageView(context);
        addView(ivAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }
}
