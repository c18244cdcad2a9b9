package sdk.core.diagnose.data.constants;

/**
 * The stored vehicle software: its area names.
 */
public class CarIconDao {
    /** the area filter that keeps every area */
    public static final String AREA_ALL = "ALL";
}
