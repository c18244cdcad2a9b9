package com.evratix.thinksnsplus.data.beans;

/**
 * The topic of the day.
 */
public class DailyTopicInfo {
    /**
     * No constructor or setter assigns these, so they stay 0 and null unless filled reflectively.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
