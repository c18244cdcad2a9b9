package com.renvenix.diagnose.module.history.model;

import java.io.Serializable;

/**
 * A vehicle whose VIN was decoded: the VIN, its model year and name, when it was read, the serial
 * number of the device that read it and the kind of reading (2: VIN decoding).
 */
public class VehicleInfo implements Serializable {
    /**
     * 0 until setVehicleId gives it a value.
     */
    private long vehicleId;
    private String VIN;
    private String year;
    private String car_name;
    private long timeStamp;
    private String serialNo;
    private int type;

    public VehicleInfo(String vin, String year, String carName, String serialNo, int type) {
        this.VIN = vin;
        this.year = year;
        this.car_name = carName;
        this.serialNo = serialNo;
        this.type = type;
        // The time this object was made, in milliseconds since the epoch. It is not taken from the
        // reading itself.
        this.timeStamp = System.currentTimeMillis();
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVIN() {
        return VIN;
    }

    public String getYear() {
        return year;
    }

    public String getCar_name() {
        return car_name;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getType() {
        return type;
    }
}
