package com.renvenix.diagnose.module.diagnose.model;

/**
 * One order in the user's order list: its number, device, name, total, time and status (0
 * unpaid, 1 paid).
 */
public class UserOrderDTO {
    private int orderid;
    private String ordersn;
    private String serialno;
    private String ordername;
    /**
     * totalprice and ordertime stay text as received; nothing here parses or formats them.
     */
    private String totalprice;
    private String ordertime;
    private int status;

    public int getOrderid() {
        return orderid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getSerialno() {
        return serialno;
    }

    public String getOrdername() {
        return ordername;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public int getStatus() {
        return status;
    }
}
