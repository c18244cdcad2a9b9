package com.evratix.thinksnsplus.data.beans.community;

/**
 * A post's file. file_type: 1 picture, 2 video, 3 document.
 */
public class PostFileBean {
    /**
     * Public fields with no getters; these names are the JSON keys.
     */
    public String url;
    public long fileable_id;
    public int file_type;
}
