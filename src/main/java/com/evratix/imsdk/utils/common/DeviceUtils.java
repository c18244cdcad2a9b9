package com.evratix.imsdk.utils.common;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import com.evratix.common.utils.NetUtils;

/**
 * The phone's hardware: the flashlight and the network.
 */
public class DeviceUtils {
    /** Turns the torch of the first camera on or off. */
    public static void changeFlashLight(boolean on, Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            // With no cameras, nothing happens.
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], on);
            }
        } catch (CameraAccessException e) {
            // A camera access failure is only logged and never reaches the caller.
            Log.w("DeviceUtils", e);
        }
    }

    public static boolean hasInternet(Context context) {
        return NetUtils.netIsConnected(context);
    }
}
