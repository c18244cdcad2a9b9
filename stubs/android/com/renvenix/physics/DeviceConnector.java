package com.renvenix.physics;

/**
 * Stand-in for the diagnosis device's Bluetooth link (the device can't be had): connected or not.
 * The simulated device is a classic Bluetooth one, so finding it needs no location permission.
 * It reads the speed of the simulated car it is plugged into, which stands still until driven,
 * and the car's VIN and name from its control unit. The engine reads the device's own information
 * once a link.
 */
public class DeviceConnector {
    private static final DeviceConnector INSTANCE = new DeviceConnector();
    private boolean connected;
    private int speed;
    private boolean infoRead;
    private final String vin = "WVWZZZ1KZAW000001";
    private final String carName = "Volkswagen Golf";

    public static DeviceConnector getInstance() {
        return INSTANCE;
    }

    public boolean needsLocationPermission() {
        return false;
    }

    public void connect() {
        connected = true;
        infoRead = false;
    }

    /** Reads the device's own information, which the engine does once a link: true the first time on this link. */
    public boolean readInfoOnce() {
        boolean first = connected && !infoRead;
        infoRead = connected;
        return first;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The car's speed in km/h as the linked device reads it; -1 when no device is linked. */
    public int getVehicleSpeed() {
        return connected ? speed : -1;
    }

    /** Drives the simulated car at this speed (km/h). */
    public void drive(int kmh) {
        speed = kmh;
    }

    public void disconnect() {
        connected = false;
    }

    public void release() {
        connected = false;
    }

    /** The car's VIN as the linked device reads it; null when no device is linked. */
    public String readVin() {
        return connected ? vin : null;
    }

    /** The car's name as its control unit tells it; null when no device is linked. */
    public String readCarName() {
        return connected ? carName : null;
    }
}
