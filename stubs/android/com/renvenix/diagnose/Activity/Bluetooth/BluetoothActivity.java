package com.renvenix.diagnose.Activity.Bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DeviceConnector;

/**
 * Stand-in for the device's Bluetooth connect screen (the device can't be had): with Bluetooth
 * on, it links the simulated device, tells the app ("action.bt.device.con.success") and gives
 * RESULT_OK; with Bluetooth off it gives RESULT_CANCELED.
 */
public class BluetoothActivity extends Activity {
    public static final String ACTION_CONNECTED = "action.bt.device.con.success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            DeviceConnector.getInstance().connect();
            DiagnoseConstants.driviceConnStatus = true;
            sendBroadcast(new Intent(ACTION_CONNECTED).setPackage(getPackageName()));
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
