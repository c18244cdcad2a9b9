package com.evratix.common.bean;

import java.util.List;

/**
 * The membership offer: its packages and the privileges members get.
 */
public class MemberHomeBean {
    private List<MemberListDTO> member_list;
    private List<PrivilegedDTO> privileged;

    /**
     * Null, not an empty list, when never set.
     */
    public List<MemberListDTO> getMember_list() {
        return member_list;
    }

    public List<PrivilegedDTO> getPrivileged() {
        return privileged;
    }

    /** A package: months of membership, total and paid price; type 1 is bought once; check: the one chosen. */
    public static class MemberListDTO {
        private int id;
        private int is_hot;
        private int type;
        private double total_price;
        private double pay_price;
        private int month;
        /**
         * The only field with a setter; everything else is only read.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getType() {
            return type;
        }

        public double getTotal_price() {
            return total_price;
        }

        public double getPay_price() {
            return pay_price;
        }

        public int getMonth() {
            return month;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Checking one package doesn't clear the others; keeping a single package checked is the
         * caller's job.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /** A privilege of members. */
    public static class PrivilegedDTO {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
