package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.DeviceListBean;
import com.evratix.common.bean.DriverVinInfo;

import java.util.List;

/**
 * What the mine page shows of the signed-in user: the user, their devices, their free VINs and the
 * server's settings.
 */
public class MineInfoBean {
    private UserInfoBean user;
    /**
     * Any of these stays null when the server's answer leaves that key out.
     */
    private List<DeviceListBean> devices;
    private DriverVinInfo vin;
    private SystemConfigBean config;

    public UserInfoBean getUser() {
        return user;
    }

    public List<DeviceListBean> getDevices() {
        return devices;
    }

    public DriverVinInfo getVin() {
        return vin;
    }

    public SystemConfigBean getConfig() {
        return config;
    }
}
