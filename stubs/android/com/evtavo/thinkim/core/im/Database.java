package com.evtavo.thinkim.core.im;

import com.evtavo.thinkim.core.im.message.ChatMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ThinkIM SDK's pending tables (the maker's own SDK, which can't be had): the
 * messages being sent, by local id, and the recalls asked for, by server id.
 */
public class Database {
    private final Map<Long, ChatMessage> sending = new ConcurrentHashMap<>();
    private final Map<String, Long> recalls = new ConcurrentHashMap<>();

    public Map<Long, ChatMessage> getSendingTable() {
        return sending;
    }

    public Map<String, Long> getRecallTable() {
        return recalls;
    }
}
