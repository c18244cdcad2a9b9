package com.renvenix.session;

import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.core.storage.prefs.PreferenceHelper;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Stand-in for the diagnosis device's session layer (it can't be had): the session state the
 * screens read (103 ready, 102 loading, 104 software list failed, 105 the serial number must be
 * sent again) and the device's software list. A session starts ready; sending the serial number
 * makes it ready and ends the loading (event 144). The software list comes from the server
 * (event 128 when kept, 129 when it failed); the maintenance functions are its "RESET" packages.
 */
public class SessionManager {
    public static final int LOADING = 102, READY = 103, SOFT_LIST_FAILED = 104, SEND_SERIAL = 105;
    private static final SessionManager INSTANCE = new SessionManager();

    public int status = READY;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void sendSerialNo(String serialNo) {
        status = READY;
        EventBus.getDefault().post(new CommonEvent<>(144, true, null));
    }

    /** Fetches the serial number's software list from the server. */
    public void requestIcons(String serialNo) {
        // kept in the store of the run that asked
        CarIconManager icons = CarIconManager.getInstance(ApplicationConfig.context);
        HttpHelperKt.getOtherClient().getSoftList(serialNo).subscribeOn(Schedulers.io()).subscribe(response -> {
            icons.saveServerIcons(serialNo, ApiExceptionKt.dataOrThrow(response));
            EventBus.getDefault().post(new CommonEvent<>(CarIconManager.EVENT_ICONS_LOADED, true, null));
        }, e -> EventBus.getDefault().post(new CommonEvent<>(129, true, null)));
    }

    /** Fetches the serial number's software list again (after a purchase). */
    public void refresh(String serialNo) {
        requestIcons(serialNo);
    }

    public void refreshPurchasedSoft(String serialNo) {
        requestIcons(serialNo);
    }

    public void refreshSoftList(String serialNo) {
        requestIcons(serialNo);
    }

    public void refreshIcons() {
        requestIcons(PreferenceHelper.getInstance(ApplicationConfig.context).getString("serialNo"));
    }

    /** The maintenance functions of the kept software list. */
    public List<CarIcon> getCachedIcons(String serialNo) {
        List<CarIcon> icons = new ArrayList<>();
        for (CarIcon icon : CarIconManager.getInstance(ApplicationConfig.context).getCarIcons(serialNo)) {
            if (icon.getSoftPackageId().endsWith("RESET")) {
                icons.add(icon);
            }
        }
        return icons;
    }
}
