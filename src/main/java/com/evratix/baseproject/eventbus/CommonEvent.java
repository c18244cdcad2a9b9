package com.evratix.baseproject.eventbus;

/**
 * An event on the event bus: its type, whether it tells of a success, and its data.
 */
public class CommonEvent<T> {
    private int eventType;
    private boolean successful;
    private T data;

    /**
     * This leaves type 0, not successful and no data. There is no setter for data, so an event
     * built this way never carries any.
     */
    public CommonEvent() {
    }

    public CommonEvent(int eventType, boolean successful, T data) {
        this.eventType = eventType;
        this.successful = successful;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public T getData() {
        return data;
    }
}
