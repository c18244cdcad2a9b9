package com.evratix.thinksnsplus.utils;

import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.us.bt200.R;

/**
 * Pictures of users, and picture addresses.
 */
public class ImageUtils {
    /** The user's head picture; the default one until a picture can be fetched. */
    public static void loadCircleUserHeadPic(UserInfoBean user, UserAvatarView view) {
        view.getIvAvatar().setImageResource(R.mipmap.pic_default_secret);
        view.setContentDescription(user.getAvatar() == null ? null : user.getAvatar().getUrl());
    }

    /** whether the address names a GIF picture */
    public static boolean isGif(String url) {
        return url != null && url.toLowerCase().split("\\?")[0].endsWith(".gif");
    }
}
