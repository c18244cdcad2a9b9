package com.renvenix.diagnose.Activity.diagnose.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evratix.baseproject.eventbus.CommonEvent;
import com.renvenix.diagnose.activity.readvin.vehicle.VehicleInfoVINActivity;
import com.renvenix.diagnose.module.history.model.VehicleInfo;
import com.renvenix.physics.DeviceConnector;
import com.us.bt200.R;

import org.simple.eventbus.EventBus;

import java.util.Locale;

/**
 * Stand-in for the diagnosis engine's screen (the engine can't be had): shows which diagnosis
 * ("soft_data": diagnose_id, soft_p_id) runs on the simulated car, or which vehicle of the VIN
 * history ("vehicleInfo") it opens. A VIN reading ("VIN") reads and keeps the car's VIN as
 * {@link VehicleInfoVINActivity} does. A diagnosis first reads the device's information, once a
 * link, and tells it on the event bus as the engine does: 48 read, 54 not read (no device linked),
 * with the diagnosis model and type ("diagModel", "diagType": the package id in lower case).
 */
public class DiagnoseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getBundleExtra("soft_data");
        TextView text = new TextView(this);
        text.setText(data == null ? "" : data.getString("diagnose_id") + " " + data.getString("soft_p_id"));
        if (data != null && "VIN".equals(data.getString("diagnose_id"))) {
            VehicleInfo read = VehicleInfoVINActivity.readVin(this);
            text.setText(read == null ? getString(R.string.vin_read_no_device) : "VIN " + read.getVIN());
        }
        if (data != null && data.getString("diag_model") != null) {
            Bundle diag = new Bundle();
            diag.putString("diagModel", data.getString("diag_model"));
            diag.putString("diagType", String.valueOf(data.getString("soft_p_id")).toLowerCase(Locale.ROOT));
            if (!DeviceConnector.getInstance().isConnected()) {
                EventBus.getDefault().post(new CommonEvent<>(54, true, diag));
            } else if (DeviceConnector.getInstance().readInfoOnce()) {
                EventBus.getDefault().post(new CommonEvent<>(48, true, diag));
            }
        }
        VehicleInfo vehicle = (VehicleInfo) getIntent().getSerializableExtra("vehicleInfo");
        if (vehicle != null) {
            text.setText("VIN " + vehicle.getVIN());
        }
        setContentView(text);
    }
}
