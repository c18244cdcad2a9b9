/*
 * Holds one page of reviews plus totals for the whole software: count is the number of reviews,
 * while list holds only this page's reviews. setList lets the caller replace the page's reviews.
 */
package com.renvenix.data.beans;

import java.util.List;

/**
 * A page of a software's reviews, with the average score (avg) and the number of reviews.
 */
public class SoftComment {
    /**
     * The average comes as text.
     */
    private String avg;
    private int count;
    /**
     * Null until it is filled or set.
     */
    private List<Comment> list;

    public String getAvg() {
        return avg;
    }

    public int getCount() {
        return count;
    }

    public List<Comment> getList() {
        return list;
    }

    public void setList(List<Comment> list) {
        this.list = list;
    }

    /** One review: its writer, score (0 to 5), text and time (seconds). */
    public static class Comment {
        private int id;
        private String comment;
        private String user_name;
        private String user_id;
        private float point;
        private String url;
        private long create_time;

        public int getId() {
            return id;
        }

        /**
         * Id and text are the only fields of a review that can be set.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public float getPoint() {
            return point;
        }

        public String getUrl() {
            return url;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
