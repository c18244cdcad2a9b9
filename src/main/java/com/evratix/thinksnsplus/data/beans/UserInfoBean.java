/*
 * Holds a user parsed from JSON and passes it between screens as that JSON through JsonParcelable.
 * The nested Avatar, Extra, tags and Verified travel inside the same string. Most fields are
 * read-only; only user_id and avatar have setters. UserInfoDataSource caches these beans, keyed by
 * user_id.
 */
package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * A user as the server gives it.
 */
public class UserInfoBean extends JsonParcelable {
    /**
     * Boxed, so it can be null. UserInfoDataSource.saveSingleData uses it as a ConcurrentHashMap
     * key, and that map throws NullPointerException on a null key.
     */
    private Long user_id;
    private String name;
    private String email;
    private String intro;
    private String location;
    /** 0 unknown, 1 man, 2 woman */
    private int sex;
    private String birthday;
    private Avatar avatar;
    private Extra extra;
    private List<UserTagBean> tags;
    private boolean following;
    private boolean follower;
    private boolean has_deleted;
    private String deleted_at;
    private Verified verified;
    /** 1: a driver */
    private int type;
    private boolean vip;

    public Long getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getIntro() {
        return intro;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Maps 1 to ♂ and 2 to ♀. Both 0 and any other value, such as 3, give "--".
     */
    public String getSexString() {
        return sex == 1 ? "♂" : sex == 2 ? "♀" : "--";
    }

    public String getBirthday() {
        return birthday;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public Extra getExtra() {
        return extra;
    }

    public List<UserTagBean> getTags() {
        return tags;
    }

    /** Whether this user follows the signed-in user. */
    public boolean isFollowing() {
        return following;
    }

    /** Whether the signed-in user follows this user. */
    public boolean isFollower() {
        return follower;
    }

    public boolean getHas_deleted() {
        return has_deleted;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public Verified getVerified() {
        return verified;
    }

    public int getType() {
        return type;
    }

    public boolean isVip() {
        return vip;
    }

    /** The user's certification. */
    public static class Verified {
        private String type;

        public String getType() {
            return type;
        }
    }

    /** The user's head picture. */
    public static class Avatar {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** Two avatars are the same picture when their urls are. */
        @Override
        public boolean equals(Object other) {
            // Only the url is compared, and a null url equals another null url. hashCode below
            // gives 0 for null, so equal avatars always hash alike.
            return other instanceof Avatar && java.util.Objects.equals(url, ((Avatar) other).url);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(url);
        }
    }

    public static class Extra {
        /**
         * Counts stay 0 when the JSON leaves them out, because unset int fields keep their
         * default.
         */
        private int followers_count;
        private int followings_count;

        public int getFollowers_count() {
            return followers_count;
        }

        public int getFollowings_count() {
            return followings_count;
        }
    }

    public static class UserTagBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Declared after the nested classes, but as a static field it is ready once the class loads.
     * It unparcels from the same Gson JSON that writeToParcel wrote.
     */
    public static final Creator<UserInfoBean> CREATOR = creator(UserInfoBean.class);
}
