package com.evtavo.thinkim.core.im.message;

import com.evtavo.thinkim.core.im.db.Conversation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import lib.im.core.chat.data.store.ChatRepository;

/**
 * Stand-in for the ThinkIM SDK's session (the maker's own SDK, which can't be had): one
 * conversation, "10086" (the customer service) or "<uid>_tc_<friend id>".
 */
public class ChatSession {
    private final String conversationId;

    public ChatSession(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The stored conversation, null before its first message. */
    public Conversation getConversation() {
        return ChatRepository.INSTANCE.queryConversation(conversationId);
    }

    /** The other side's user id: "10086", or the friend's id. */
    public String getUserId() {
        int at = conversationId.indexOf("_tc_");
        return at < 0 ? conversationId : conversationId.substring(at + 1);
    }

    public int getUnreadCount() {
        return ChatRepository.INSTANCE.getUnreadCount(conversationId);
    }

    /** The time of the last message in millis, 0 when it has none. */
    public long getLastMsgTime() {
        Conversation conversation = getConversation();
        if (conversation == null || conversation.getLastTime() == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(conversation.getLastTime()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
