package com.evratix.baseproject.bluetooth.elm;

/**
 * Part of the ELM327 adapter stand-in (see {@link ELMBluetoothController}): one live data item the
 * adapter read from the car, its name, value and unit.
 */
public class DataStream {
    private final String name;
    private final String value;
    private final String unit;

    public DataStream(String name, String value, String unit) {
        this.name = name;
        this.value = value;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
