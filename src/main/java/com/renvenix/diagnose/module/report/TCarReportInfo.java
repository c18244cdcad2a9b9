/*
 * Holds the sixteen values of one diagnosis report exactly as given to its constructor, and hands
 * each back unchanged through its own getter; nothing is parsed, checked or changed after
 * construction.
 */
package com.renvenix.diagnose.module.report;

import java.io.Serializable;

/**
 * The report of a finished diagnosis, as the diagnosis engine hands it to the app
 * (broadcast "com.renvenix.thinkall.reportinfo", extra "tcar_reportinfo").
 */
public class TCarReportInfo implements Serializable {
    /**
     * Every value is a String, counts, sums and times included, so a caller must parse fault_count
     * or diag_time itself; there are no setters, so only the constructor sets them.
     */
    private String report_id, device_sn, vin, car_brand, car_style, car_year, fault_codes, fault_count, create_time,
            url, sub_report_type, support_system, un_support_system, diag_time, data_stream_sum, support_system_sum;

    /**
     * All sixteen parameters are Strings taken in the order of the fields, so two swapped
     * arguments still compile; each is stored as given, null included.
     */
    public TCarReportInfo(String report_id, String device_sn, String vin, String car_brand, String car_style, String car_year,
                          String fault_codes, String fault_count, String create_time, String url, String sub_report_type,
                          String support_system, String un_support_system, String diag_time, String data_stream_sum,
                          String support_system_sum) {
        this.report_id = report_id;
        this.device_sn = device_sn;
        this.vin = vin;
        this.car_brand = car_brand;
        this.car_style = car_style;
        this.car_year = car_year;
        this.fault_codes = fault_codes;
        this.fault_count = fault_count;
        this.create_time = create_time;
        this.url = url;
        this.sub_report_type = sub_report_type;
        this.support_system = support_system;
        this.un_support_system = un_support_system;
        this.diag_time = diag_time;
        this.data_stream_sum = data_stream_sum;
        this.support_system_sum = support_system_sum;
    }

    /**
     * The getters only return the stored fields, so a null passed to the constructor comes back as
     * null.
     */
    public String getReport_id() { return report_id; }
    public String getDevice_sn() { return device_sn; }
    public String getVin() { return vin; }
    public String getCar_brand() { return car_brand; }
    public String getCar_style() { return car_style; }
    public String getCar_year() { return car_year; }
    public String getFault_codes() { return fault_codes; }
    public String getFault_count() { return fault_count; }
    public String getCreate_time() { return create_time; }
    public String getUrl() { return url; }
    public String getSub_report_type() { return sub_report_type; }
    public String getSupport_system() { return support_system; }
    public String getUn_support_system() { return un_support_system; }
    public String getDiag_time() { return diag_time; }
    public String getData_stream_sum() { return data_stream_sum; }
    /**
     * The last getter, like the others, returns the value without conversion.
     */
    public String getSupport_system_sum() { return support_system_sum; }
}
