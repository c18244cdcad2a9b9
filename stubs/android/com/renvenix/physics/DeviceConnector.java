package com.renvenix.physics;

/**
 * Stand-in for the diagnosis device's Bluetooth link (the device can't be had): connected or not.
 * The simulated device is a classic Bluetooth one, so finding it needs no location permission.
 */
public class DeviceConnector {
    private static final DeviceConnector INSTANCE = new DeviceConnector();
    private boolean connected;

    public static DeviceConnector getInstance() {
        return INSTANCE;
    }

    public boolean needsLocationPermission() {
        return false;
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public void release() {
        connected = false;
    }
}
