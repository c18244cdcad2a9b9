package com.evratix.baseproject.statistics;

/**
 * One analytics message.
 */
public class MessageBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
