package sdk.core.diagnose.data.constants;

import android.content.Context;

import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored vehicle software of the devices (kept by {@link CarIconManager}), and its area names.
 */
public class CarIconDao {
    /** the area filter that keeps every area */
    public static final String AREA_ALL = "ALL";
    private final CarIconManager store;

    private CarIconDao(Context context) {
        store = CarIconManager.getInstance(context);
    }

    public static CarIconDao getInstance(Context context) {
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
}
