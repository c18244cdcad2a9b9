package com.evratix.thinksnsplus.data.beans;

/**
 * A user as the server gives it.
 */
public class UserInfoBean {
    private Long user_id;
    private String name;
    private String email;

    public Long getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
