package com.renvenix.diagnose.module.bean.diagnose;

/**
 * An item of a data stream: its name, value and unit.
 */
public class DsBean {
    private String name;
    /**
     * Value and unit are text; nothing here parses a number.
     */
    private String value;
    private String unit;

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
