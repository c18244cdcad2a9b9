package com.evtavo.thinkim.core.im;

import android.os.Handler;
import android.os.Looper;

import com.evtavo.thinkim.core.im.message.ChatSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import lib.im.core.chat.data.store.ChatRepository;

/**
 * Stand-in for the ThinkIM SDK's conversation list (the maker's own SDK, which can't be had): a
 * session for each stored conversation, and listeners told on the main thread when they change.
 */
public class ConversationManager {
    private final Map<String, ChatSession> sessions = new HashMap<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private volatile String openConversation;

    /** The conversation on screen, whose messages need no notification; null when none. */
    public void setOpenConversation(String conversationId) {
        openConversation = conversationId;
    }

    public String getOpenConversation() {
        return openConversation;
    }

    /** The session of a conversation id, made on first use. */
    public synchronized ChatSession getSession(String conversationId) {
        ChatSession session = sessions.get(conversationId);
        if (session == null) {
            session = new ChatSession(conversationId);
            sessions.put(conversationId, session);
        }
        return session;
    }

    public List<ChatSession> getAllConversations(boolean includeEmpty) {
        List<ChatSession> all = new ArrayList<>();
        for (Pair<String, ?> conversation : ChatRepository.INSTANCE.allConversations()) {
            all.add(getSession(conversation.getFirst()));
        }
        return all;
    }

    /** Unread messages of all conversations. */
    public int getUnreadTotal() {
        int total = 0;
        for (ChatSession session : getAllConversations(false)) {
            total += session.getUnreadCount();
        }
        return total;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        new Handler(Looper.getMainLooper()).post(() -> listeners.forEach(Runnable::run));
    }

    /** Forgets the signed-out user's sessions. */
    public synchronized void clear() {
        sessions.clear();
        ChatRepository.INSTANCE.clear();
    }
}
