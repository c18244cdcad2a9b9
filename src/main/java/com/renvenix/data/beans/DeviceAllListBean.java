package com.renvenix.data.beans;

import com.evratix.common.bean.DeviceListBean;

import java.util.List;

/**
 * A group of the user's devices: type 0 diagnosis devices, type 1 TPMS tools.
 */
public class DeviceAllListBean {
    /**
     * The only two values given for type. setType does not check them.
     */
    public static final int TYPE_DEVICE = 0, TYPE_TPMS = 1;
    private int type;
    private List<DeviceListBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DeviceListBean> getList() {
        return list;
    }

    public void setList(List<DeviceListBean> list) {
        this.list = list;
    }
}
