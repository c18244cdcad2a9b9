package com.evratix.thinksnsplus.data.beans;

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

    public UserInfoBean getUser() {
        return user;
    }
}
