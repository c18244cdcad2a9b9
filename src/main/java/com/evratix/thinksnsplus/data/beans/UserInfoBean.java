package com.evratix.thinksnsplus.data.beans;

/**
 * A user as the server gives it.
 */
public class UserInfoBean {
    private Long user_id;
    private String name;
    private String email;
    private Avatar avatar;

    public Long getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /** The user's head picture. */
    public static class Avatar {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
