package com.renvenix.diagnose.Activity.diagnose.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.diagnose.activity.readvin.vehicle.VehicleInfoVINActivity;
import com.renvenix.diagnose.module.history.model.VehicleInfo;
import com.us.bt200.R;

/**
 * Stand-in for the diagnosis engine's screen (the engine can't be had): shows which diagnosis
 * ("soft_data": diagnose_id, soft_p_id) runs on the simulated car, or which vehicle of the VIN
 * history ("vehicleInfo") it opens. A VIN reading ("VIN") reads and keeps the car's VIN as
 * {@link VehicleInfoVINActivity} does.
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
        VehicleInfo vehicle = (VehicleInfo) getIntent().getSerializableExtra("vehicleInfo");
        if (vehicle != null) {
            text.setText("VIN " + vehicle.getVIN());
        }
        setContentView(text);
    }
}
