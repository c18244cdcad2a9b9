package com.evratix.thinksnsplus.data.beans;

/**
 * A parcel's tracking: each {@link Info} is one event with its time, newest first.
 */
public class PhysicalInfo {

    /**
     * Static, so an Info can be built on its own, without an outer PhysicalInfo.
     */
    public static class Info {
        private String time;
        private String events;

        public Info(String time, String events) {
            this.time = time;
            this.events = events;
        }

        public String getTime() {
            return time;
        }

        public String getEvents() {
            return events;
        }
    }
}
