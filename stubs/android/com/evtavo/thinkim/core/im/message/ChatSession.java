package com.evtavo.thinkim.core.im.message;

import com.evtavo.thinkim.core.im.db.Conversation;
import com.evtavo.thinkim.core.im.helper.IMHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import lib.im.core.chat.data.store.ChatRepository;

/**
 * Stand-in for the ThinkIM SDK's session (the maker's own SDK, which can't be had): one
 * conversation, "10086" (the customer service) or "<uid>_tc_<friend id>", and the messages of it
 * loaded so far, oldest first.
 */
public class ChatSession {
    /** The loaded messages of the session. */
    public class MessageCache {
        public void add(ChatMessage message) {
            synchronized (messages) {
                messages.removeIf(m -> m.getMsgId() == message.getMsgId()
                        || (message.getLogId() != 0 && m.getLogId() == message.getLogId() && m.getMsgType() == message.getMsgType()));
                messages.add(message);
                // the server's times are whole seconds: within a second, the order they were made
                // in (a message removed and added again on its ack keeps its place)
                messages.sort(Comparator.comparingLong((ChatMessage m) -> m.getTime() / 1000).thenComparingLong(ChatMessage::getMsgId));
            }
        }

        public void addMessage(ChatMessage message) {
            add(message);
        }

        public void updateMessage(ChatMessage message) {
            add(message);
        }

        public void remove(long msgId) {
            synchronized (messages) {
                messages.removeIf(m -> m.getMsgId() == msgId);
            }
        }

        public void removeMessage(long msgId) {
            remove(msgId);
        }

        public ChatMessage last() {
            synchronized (messages) {
                return messages.isEmpty() ? null : messages.get(messages.size() - 1);
            }
        }
    }

    private final String conversationId;
    private final List<ChatMessage> messages = new ArrayList<>();
    private final MessageCache cache = new MessageCache();

    public ChatSession(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() { return conversationId; }
    public String getChatId() { return conversationId; }
    public String getSessionKey() { return conversationId; }
    public String getSessionId() { return conversationId; }
    public MessageCache getMessageCache() { return cache; }
    public MessageCache getChatRecord() { return cache; }
    public MessageCache getRepository() { return cache; }

    /** The loaded messages, oldest first. */
    public List<ChatMessage> getCurrentMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void reset() {
        synchronized (messages) {
            messages.clear();
        }
    }

    /**
     * The stored page before the message with logId (the latest page when 0), with the messages
     * whose send failed; they join the loaded messages.
     */
    public List<ChatMessage> queryLocal(long logId) {
        List<ChatMessage> page = new ArrayList<>();
        if (logId == 0) {
            page.addAll(IMHelper.INSTANCE.getMessagesBefore(conversationId, 0));
            page.addAll(IMHelper.INSTANCE.getLocalMessages(conversationId));
        } else {
            page.addAll(IMHelper.INSTANCE.getMessagesBefore(conversationId, timeOf(logId)));
        }
        page.sort(Comparator.comparingLong(ChatMessage::getTime));
        page.forEach(cache::add);
        return page;
    }

    /** The stored messages after the one with logId; they join the loaded messages. */
    public List<ChatMessage> queryNewest(long logId) {
        List<ChatMessage> page = new ArrayList<>(IMHelper.INSTANCE.getMessagesSince(conversationId, timeOf(logId)));
        page.forEach(cache::add);
        return page;
    }

    private static long timeOf(long logId) {
        app.im.sdk.core.internal.db.ChatRecord record = ChatRepository.INSTANCE.queryChatRecordByLogId(logId);
        return record == null ? Long.MAX_VALUE : record.getTime();
    }

    /** Shows message as the conversation's latest. */
    public void updateLastMessage(ChatMessage message) {
        Conversation conversation = getConversation();
        if (conversation != null) {
            conversation.setLastMessage(message.getContent());
            conversation.setLastTime(message.getTimeText());
        }
    }

    public void updateMessageStatus(ChatMessage message) {
        cache.updateMessage(message);
    }

    public void updateMessageStatus(ChatMessage message, int status) {
        message.setStatus(MessageStatus.of(status));
        cache.updateMessage(message);
    }

    /** The stored conversation, null before its first message. */
    public Conversation getConversation() {
        return ChatRepository.INSTANCE.queryConversation(conversationId);
    }

    /** The other side's user id: "10086", or the friend's id after "tc_". */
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
