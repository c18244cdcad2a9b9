package com.evratix.thinksnsplus.data.beans;

import com.evratix.thinksnsplus.base.AppApplication;

/**
 * The signed-in user's auth: the server's token and the user.
 */
public class AuthBean {
    private String token;
    private long user_id;
    private UserInfoBean user;

    public String getToken() {
        return token;
    }

    public long getUser_id() {
        return user_id;
    }

    /** the user's customer code at the shop: the user id */
    public String getCc() {
        // Built from user_id, so an unset id gives the customer code "0".
        return String.valueOf(user_id);
    }

    /** the token the shop's calls carry */
    public String getGoloToken() {
        // The shop calls carry the same token as getToken.
        return token;
    }

    public UserInfoBean getUser() {
        return user;
    }
}
