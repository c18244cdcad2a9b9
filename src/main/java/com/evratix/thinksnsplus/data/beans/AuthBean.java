package com.evratix.thinksnsplus.data.beans;

import com.evratix.thinksnsplus.base.AppApplication;

/**
 * The signed-in user's auth: the server's token and the user.
 */
public class AuthBean {
    private String token;
    private long user_id;
    private UserInfoBean user;

    /** the token, as the shop's calls name it */
    public String getGoloToken() {
        return token;
    }

    /** the user's country code */
    public String getCc() {
        return AppApplication.getCountryCode();
    }

    public String getToken() {
        return token;
    }

    public long getUser_id() {
        return user_id;
    }

    public UserInfoBean getUser() {
        return user;
    }
}
