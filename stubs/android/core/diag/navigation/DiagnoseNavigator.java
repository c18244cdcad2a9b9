package core.diag.navigation;

/**
 * Stand-in for the diagnosis engine's navigator (the engine can't be had): it keeps no pages, so
 * a new serial number has nothing to clear or reload.
 */
public class DiagnoseNavigator {
    private static final DiagnoseNavigator INSTANCE = new DiagnoseNavigator();

    public static DiagnoseNavigator getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
    }

    public void refresh() {
    }
}
