package com.renvenix.diagnose.activity.readvin.vehicle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.diagnose.module.history.model.VehicleInfo;
import com.renvenix.physics.DeviceConnector;
import com.us.bt200.R;

import java.util.Calendar;

import app.core.storage.prefs.PreferenceHelper;
import sdk.core.diagnose.module.history.db.VehicleInfoManager;

/**
 * Stand-in for the diagnosis engine's VIN-reading screen (the engine can't be had): reads the VIN
 * of the simulated car through the linked device, decodes its model year, keeps the vehicle in the
 * VIN history of the current serial number and shows it.
 */
public class VehicleInfoVINActivity extends Activity {
    /** the kind of a VIN decoding in the history */
    public static final int VIN_TYPE = 2;
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VehicleInfo vehicle = readVin(this);
        TextView text = new TextView(this);
        text.setText(vehicle == null ? getString(R.string.vin_read_no_device)
                : vehicle.getVIN() + " " + vehicle.getYear() + " " + vehicle.getCar_name());
        setContentView(text);
    }

    /** Reads and decodes the car's VIN and keeps it; null when no device is linked. */
    public static VehicleInfo readVin(Context context) {
        String vin = DeviceConnector.getInstance().readVin();
        if (vin == null) {
            return null;
        }
        VehicleInfo vehicle = new VehicleInfo(vin, modelYear(vin), DeviceConnector.getInstance().readCarName(),
                PreferenceHelper.getInstance(context).getString("serialNo"), VIN_TYPE);
        VehicleInfoManager.getInstance(context).save(vehicle);
        return vehicle;
    }

    /** The model year coded at the VIN's tenth place: the latest of its 30-year cycle not past next year. */
    static String modelYear(String vin) {
        int code = vin.length() < 10 ? -1 : YEAR_CODES.indexOf(vin.charAt(9));
        if (code < 0) {
            return "";
        }
        int year = 1980 + code;
        while (year + 30 <= Calendar.getInstance().get(Calendar.YEAR) + 1) {
            year += 30;
        }
        return String.valueOf(year);
    }
}
