package app.core.diag.helper;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnose.Activity.Bluetooth.BluetoothActivity;
import com.renvenix.physics.DeviceConnector;

/**
 * The check before a diagnosis: the device must be linked; if it is not, its connect screen opens
 * and the diagnosis waits for the next try.
 */
public class DiagnosePrecheck {
    public DiagnosePrecheck(Fragment fragment, DeviceConnector device, OnPassListener listener) {
        // On a linked device the listener runs at once, inside this constructor.
        if (device.isConnected()) {
            listener.onPass();
        } else {
            // The listener is not called after connecting; the user must start the diagnosis
            // again.
            fragment.startActivity(new Intent(fragment.requireContext(), BluetoothActivity.class));
        }
    }

    public interface OnPassListener {
        void onPass();
    }
}
