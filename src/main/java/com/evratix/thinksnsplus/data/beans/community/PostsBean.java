/*
 * Holds one community post as public fields that Gson fills. The post passes across a Parcel as
 * one JSON string through JsonParcelable. A forwarded post sits in forward as a whole PostsBean,
 * so it nests inside the same JSON.
 */
package com.evratix.thinksnsplus.data.beans.community;

import com.evratix.thinksnsplus.data.beans.JsonParcelable;

import java.util.List;

/**
 * A community post. type: 1 pictures, 2 video, 3 file, 4 shared report, 5 forwarded post.
 */
public class PostsBean extends JsonParcelable {
    public int id;
    public int type;
    public String content;
    public String title;
    public User user;
    public List<PostFileBean> post_file;
    public String cover;
    public String report_url;
    public String preview_url;
    public PostsBean forward;
    public List<TopLabelBean> topics;
    public List<TopLabelBean> labels;
    public long time;
    public int view_count;
    public int forward_count;
    public int comment_count;

    /** A post's author. */
    public static class User {
        public long user_id;
        public String name;
        public String avatar;
        public boolean vip;

        /**
         * Reads the vip field under an accessor name the field itself does not carry.
         */
        public boolean is_vip() {
            return vip;
        }
    }

    public static final Creator<PostsBean> CREATOR = creator(PostsBean.class);
}
