/*
 * Holds one diagnosis report as a plain mutable bean: fields with getters, most with setters, and
 * no logic. The date is kept twice, as the created_at string and the createDate Date. Nothing here
 * converts one to the other, so setting one leaves the other unchanged. No value here says what
 * the report_type or color_type numbers mean.
 */
package com.evratix.thinksnsplus.data.beans.report;

import java.util.Date;

/**
 * A diagnosis report, from the server or found on the phone.
 */
public class DiagnoseReportBean {
    private int id;
    private int report_type;
    private String created_at;
    /**
     * Kept apart from created_at, so a caller that needs both in step must set both.
     */
    private Date createDate;
    private String car_brand;
    private String car_style;
    private String car_year;
    private String vin;
    private String device_sn;
    private String device_name;
    /**
     * fault_count, support_system_sum and car_style have getters but no setters. A report built
     * through the setters keeps them at 0 or null.
     */
    private int fault_count;
    private String support_system_sum;
    private int color_type;
    private String url;
    /**
     * Boxed, unlike the int id, so it reads null until setMaxId is called. Callers must check for
     * null before unboxing.
     */
    private Long maxId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReport_type() {
        return report_type;
    }

    public void setReport_type(int report_type) {
        this.report_type = report_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_style() {
        return car_style;
    }

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public int getFault_count() {
        return fault_count;
    }

    public String getSupport_system_sum() {
        return support_system_sum;
    }

    public int getColor_type() {
        return color_type;
    }

    public void setColor_type(int color_type) {
        this.color_type = color_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getMaxId() {
        return maxId;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }
}
