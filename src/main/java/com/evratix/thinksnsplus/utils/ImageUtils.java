package com.evratix.thinksnsplus.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.us.bt200.R;

/**
 * Pictures of users, and picture addresses.
 */
public class ImageUtils {
    /** The user's head picture, round; the default one until it is fetched, or when there is none. */
    public static void loadCircleUserHeadPic(UserInfoBean user, UserAvatarView view) {
        // The url also goes into the content description. It is null when the user has no avatar.
        view.setContentDescription(user.getAvatar() == null ? null : user.getAvatar().getUrl());
        // A null url makes Glide show the error picture, the same default as the placeholder.
        Glide.with(view).load(user.getAvatar() == null ? null : user.getAvatar().getUrl())
                .placeholder(R.mipmap.pic_default_secret).error(R.mipmap.pic_default_secret)
                .transform(new CircleCrop()).into(view.getIvAvatar());
    }

    /** whether the address names a GIF picture */
    public static boolean isGif(String url) {
        // The query is cut off and case is ignored. For example, "a.GIF?w=100" is a GIF, but
        // "a.gif#top" is not.
        return url != null && url.toLowerCase().split("\\?")[0].endsWith(".gif");
    }
}
