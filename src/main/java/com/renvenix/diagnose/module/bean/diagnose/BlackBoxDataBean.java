package com.renvenix.diagnose.module.bean.diagnose;

import java.util.List;

/**
 * A black-box recording kept on the phone: when it was made, its data-stream groups, its data
 * and its length in seconds.
 */
public class BlackBoxDataBean {
    private Long id;
    private String createdAt;
    /**
     * Groups of data-stream items. The table keeps them as one JSON text.
     */
    private List<List<DsBean>> dsLists;
    private String data;
    private String time;

    /**
     * The id is null for a recording not yet stored. The DAO sets it from the new row after an
     * insert.
     */
    public BlackBoxDataBean(Long id, String createdAt, List<List<DsBean>> dsLists, String data, String time) {
        this.id = id;
        this.createdAt = createdAt;
        this.dsLists = dsLists;
        this.data = data;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<List<DsBean>> getDsLists() {
        return dsLists;
    }

    public String getData() {
        return data;
    }

    public String getTime() {
        return time;
    }
}
