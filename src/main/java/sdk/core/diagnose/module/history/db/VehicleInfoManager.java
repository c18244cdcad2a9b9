package sdk.core.diagnose.module.history.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.diagnose.module.history.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The decoded vehicles kept on the phone (the VIN history), in the context's shared preferences.
 */
public class VehicleInfoManager {
    private static final String KEY = "vehicles";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private VehicleInfoManager(Context context) {
        prefs = context.getSharedPreferences("vehicle_history", Context.MODE_PRIVATE);
    }

    public static VehicleInfoManager getInstance(Context context) {
        return new VehicleInfoManager(context);
    }

    private List<VehicleInfo> all() {
        List<VehicleInfo> list = gson.fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<VehicleInfo>>() {
        }.getType());
        // Gson can return null for an empty or null JSON text; an empty list is returned then.
        return list == null ? new ArrayList<>() : list;
    }

    /** Keeps a decoded vehicle under a new id. */
    public void save(VehicleInfo vehicle) {
        List<VehicleInfo> list = all();
        // Ids only grow: last_id is kept apart from the list, so a deleted vehicle's id is not
        // handed out again. The first save gets 1.
        long id = prefs.getLong("last_id", 0) + 1;
        vehicle.setVehicleId(id);
        list.add(vehicle);
        // Both keys go in one edit, so the id and the list are written together.
        prefs.edit().putLong("last_id", id).putString(KEY, gson.toJson(list)).apply();
    }

    /**
     * The vehicles of a kind read by the device serialNo, and of the VIN unless vin is empty;
     * newest first unless oldestFirst.
     */
    public List<VehicleInfo> queryVehicles(String vin, String serialNo, boolean oldestFirst, int type) {
        List<VehicleInfo> found = new ArrayList<>();
        for (VehicleInfo vehicle : all()) {
            // serialNo and vin must not be null, since both are dereferenced.
            if (vehicle.getType() == type && serialNo.equals(vehicle.getSerialNo())
                    && (vin.isEmpty() || vin.equals(vehicle.getVIN()))) {
                found.add(vehicle);
            }
        }
        // Oldest first by timestamp; equal timestamps fall back to the id, that is, to save order.
        found.sort((a, b) -> a.getTimeStamp() != b.getTimeStamp() ? Long.compare(a.getTimeStamp(), b.getTimeStamp())
                : Long.compare(a.getVehicleId(), b.getVehicleId()));
        if (!oldestFirst) {
            java.util.Collections.reverse(found);
        }
        return found;
    }

    /** Deletes the vehicle; false when none has the id. */
    public boolean deleteByVehicleId(long vehicleId) {
        List<VehicleInfo> list = all();
        boolean removed = list.removeIf(vehicle -> vehicle.getVehicleId() == vehicleId);
        if (removed) {
            prefs.edit().putString(KEY, gson.toJson(list)).apply();
        }
        return removed;
    }
}
