/*
 * Carries one order as read from the server, with fields named as its keys and a nested list of
 * the ordered products. Nothing is computed here. Prices and charges stay text that the reader
 * must parse, and the address is a JSON string decoded elsewhere.
 */
package com.renvenix.data.beans;

import java.util.List;

/**
 * One order in full, as the server gives it: status (0 unpaid, 1 paid, 2 failed), times, pay type
 * (1 card, 2 web page), charges, the shipping address (JSON) and its products.
 */
public class OrderInfo {
    private String order_no;
    private int status;
    private int pay_type;
    private long create_time;
    private long update_time;
    /**
     * Tax, freight and paid price are strings, so any sum needs parsing first.
     */
    private String tax;
    private String freight;
    private int pay_jifen;
    private String address;
    private String pay_price;
    private int is_soft_pack;
    /**
     * Returned as it is, so it stays null when the order has no product list.
     */
    private List<ProductListBean> product_list;

    public String getOrder_no() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }

    public int getPay_type() {
        return pay_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getTax() {
        return tax;
    }

    public String getFreight() {
        return freight;
    }

    public int getPay_jifen() {
        return pay_jifen;
    }

    public String getAddress() {
        return address;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getIs_soft_pack() {
        return is_soft_pack;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    /** One product of the order: type 1 a software, 2 a device. */
    public static class ProductListBean {
        /**
         * Uses the 1 software / 2 device values noted above.
         */
        private int product_type;
        private String serial_no;
        /**
         * num is a count, while the prices beside it are text.
         */
        private int num;
        private String pay_price;
        private String diag_price;
        private String soft_package_id;
        private String soft_name;
        private String icon_url;

        public int getProduct_type() {
            return product_type;
        }

        public String getSerial_no() {
            return serial_no;
        }

        public int getNum() {
            return num;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getDiag_price() {
            return diag_price;
        }

        public String getSoft_package_id() {
            return soft_package_id;
        }

        public String getSoft_name() {
            return soft_name;
        }

        public String getIcon_url() {
            return icon_url;
        }
    }
}
