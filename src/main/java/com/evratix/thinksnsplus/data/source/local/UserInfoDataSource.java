package com.evratix.thinksnsplus.data.source.local;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users the app knows locally: the signed-in user, and every user a screen has loaded.
 */
public class UserInfoDataSource {
    /**
     * Static, so every UserInfoDataSource shares the same cache.
     */
    private static final Map<Long, UserInfoBean> USERS = new ConcurrentHashMap<>();

    /** The user, or null when the app does not know it. */
    public UserInfoBean getUserInfoById(Long id) {
        // ConcurrentHashMap.get throws on a null key, so a null id is answered first.
        if (id == null) {
            return null;
        }
        UserInfoBean user = USERS.get(id);
        AuthBean auth = AppApplication.getAuthBean();
        // A cached user wins; the auth's user is used only for the signed-in id. The long user_id
        // is boxed, so equals compares the values.
        if (user == null && auth != null && id.equals(auth.getUser_id())) {
            user = auth.getUser();
        }
        return user;
    }

    public void saveSingleData(UserInfoBean user) {
        // A null user_id throws here, since ConcurrentHashMap takes no null key; saving an id
        // again replaces the earlier user.
        USERS.put(user.getUser_id(), user);
    }
}
