package sdk.core.diagnose.data.constants;

import android.content.Context;

import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.util.ArrayList;
import java.util.List;

import app.core.storage.prefs.PreferenceHelper;

/**
 * The stored vehicle software of the devices (kept by {@link CarIconManager}), its area names and
 * the automatic renewal setting.
 */
public class CarIconDao {
    /** the area filter that keeps every area */
    public static final String AREA_ALL = "ALL";
    private final Context context;
    private final CarIconManager store;

    private CarIconDao(Context context) {
        // The application context is kept, so the DAO holds no activity.
        this.context = context.getApplicationContext();
        store = CarIconManager.getInstance(context);
    }

    public static CarIconDao getInstance(Context context) {
        // A new DAO on each call; it keeps no state of its own beyond the store.
        return new CarIconDao(context);
    }

    public List<CarIcon> queryBySerialNo(String serialNo) {
        return store.getCarIcons(serialNo);
    }

    public List<CarIcon> queryBySerialNoAndType(String serialNo, int type) {
        List<CarIcon> icons = new ArrayList<>();
        for (CarIcon icon : store.getCarIcons(serialNo)) {
            if (icon.getType() == type) {
                icons.add(icon);
            }
        }
        return icons;
    }

    /** whether the device's software is renewed by itself when it expires ("auto_renew") */
    public boolean isAutoRenewEnabled() {
        return PreferenceHelper.getInstance(context).getBoolean("auto_renew", false);
    }

    /** The package of the serial number is no longer on the phone. */
    public void deleteIcon(String serialNo, String softPackageId) {
        store.deleteDownload(serialNo, softPackageId);
    }

    /** whether the chosen device bought any vehicle software (maintenance software aside) */
    public boolean hasPurchasedCar() {
        // The chosen device is the serial number kept under "serialNo".
        for (CarIcon icon : store.getCarIcons(PreferenceHelper.getInstance(context).getString("serialNo"))) {
            // Any package id containing RESET, in any letter case, counts as maintenance software
            // and is skipped.
            if ("1".equals(icon.getIsPurchased()) && !icon.getSoftPackageId().toUpperCase().contains("RESET")) {
                return true;
            }
        }
        return false;
    }

    /** the device's package listed under either id, null when there is none */
    public CarIcon queryIcon(String serialNo, String softPackageId, String otherSoftPackageId) {
        for (CarIcon icon : store.getCarIcons(serialNo)) {
            // The first match in the store's order wins, by either id.
            if (icon.getSoftPackageId().equals(softPackageId) || icon.getSoftPackageId().equals(otherSoftPackageId)) {
                return icon;
            }
        }
        return null;
    }

    public List<CarIcon> queryIcons(String softPackageId, String serialNo) {
        List<CarIcon> icons = new ArrayList<>();
        for (CarIcon icon : store.getCarIcons(serialNo)) {
            if (icon.getSoftPackageId().equals(softPackageId)) {
                icons.add(icon);
            }
        }
        return icons;
    }

    public void updateIcon(CarIcon icon) {
        store.updateIcon(icon);
    }
}
