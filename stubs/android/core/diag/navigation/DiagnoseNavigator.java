package core.diag.navigation;

import com.renvenix.physics.DeviceConnector;

/**
 * Stand-in for the diagnosis engine's navigator (the engine can't be had): it keeps no pages, so
 * a new serial number has nothing to clear or reload.
 */
public class DiagnoseNavigator {
    private static final DiagnoseNavigator INSTANCE = new DiagnoseNavigator();

    public static DiagnoseNavigator getInstance() {
        return INSTANCE;
    }

    /** the device the diagnosis runs on */
    public DeviceConnector getCurrentDevice() {
        return DeviceConnector.getInstance();
    }

    public void clearCache() {
    }

    public void refresh() {
    }
}
