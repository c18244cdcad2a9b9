package com.evtavo.thinkim.core.im.message;

import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.core.im.chat.FileBody;
import com.evtavo.thinkim.core.im.listener.ThinkCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.im.sdk.core.internal.db.ChatRecord;
import app.im.sdk.core.internal.db.FileMessageRecord;
import app.im.sdk.core.internal.db.ReadRecord;
import app.im.sdk.core.internal.db.SendRecord;
import app.im.sdk.core.internal.manager.time.DateFormatHolder;

/**
 * Stand-in for the ThinkIM SDK's message (the maker's own SDK, which can't be had). Its text is
 * the wire content: plain text, "img[url]", "file(url)[name][size:N]", "voice(url)[length:N]" or
 * "mp4(url)[name][size:N]"; its type follows from it. msgId is the local id, logId the server's.
 */
public class ChatMessage {
    /** Told when a send ends (ThinkListenerManager keeps it by local id). */
    public interface Callback {
        void onSuccess(long logId);

        void onCancel();

        void onError();
    }

    private static final AtomicLong localIds = new AtomicLong(System.currentTimeMillis());

    private Map<String, Object> body = new HashMap<>();
    private long msgId = localIds.incrementAndGet();
    private long logId;
    private String conversationId = "";
    private String fromId = "";
    private String toId = "";
    private String content = "";
    private long time;
    private String timeText = "";
    private MessageType msgType = TextMessageType.INSTANCE;
    private MessageStatus sendStatus = SendSuccessStatus.INSTANCE;
    private boolean read;
    private int chatType;
    private FileBody fileBody;
    private Object extra;
    private ThinkCallBack callback;

    /** A message whose body holds key: value, as the server sends them. */
    public ChatMessage(String key, String value) {
        body.put(key, value);
    }

    /** A message the signed-in user writes into the conversation. */
    public static ChatMessage outgoing(String conversationId, String content) {
        ChatMessage message = new ChatMessage("message_type", "chatMessage");
        message.conversationId = conversationId;
        message.fromId = ThinkClient.getInstance().getUserId();
        message.setContent(content);
        message.setTime(System.currentTimeMillis() + ThinkClient.serverTimeOffset);
        message.sendStatus = StatusSending.INSTANCE;
        return message;
    }

    public Map<String, Object> getBody() { return body; }
    public void setBody(Map<String, Object> body) { this.body = body; }
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public long getLocalId() { return msgId; }
    public long getLogId() { return logId; }
    public void setLogId(long logId) { this.logId = logId; }
    /** The server's id, as the recall call takes it. */
    public String getMessageId() { return String.valueOf(logId); }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getFromId() { return fromId; }
    public void setFromId(String fromId) { this.fromId = fromId; }
    public String getSenderId() { return fromId; }
    public String getToId() { return toId; }
    public void setToId(String toId) { this.toId = toId; }
    public String getContent() { return content; }
    public String content() { return content; }

    public void setContent(String content) {
        this.content = content;
        msgType = detectMsgType();
        FileBody parsed = msgType == TextMessageType.INSTANCE ? null : FileBody.parse(content);
        if (parsed != null && fileBody != null && fileBody.getFile() != null) {
            parsed.setFile(fileBody.getFile());
        }
        fileBody = parsed;
    }

    public String getDisplayText() { return content; }
    public void setDisplayText(String text) { setContent(text); }
    public long getTime() { return time; }

    public void setTime(long time) {
        this.time = time;
        timeText = DateFormatHolder.format(time);
    }

    public long getTimestamp() { return time; }
    public long getCreatedAt() { return time; }
    public String getTimeText() { return timeText; }
    public void setTimeText(String timeText) { this.timeText = timeText; }
    public String getTimeString() { return timeText; }
    public String time() { return timeText; }
    public MessageType getMsgType() { return msgType; }
    public void setMsgType(MessageType msgType) { this.msgType = msgType; }
    public MessageType getContentType() { return msgType; }
    public void setContentType(MessageType type) { this.msgType = type; }
    public MessageType getMessageType() { return msgType; }
    public MessageStatus getSendStatus() { return sendStatus; }
    public void setSendStatus(MessageStatus status) { this.sendStatus = status; }
    public MessageStatus getStatus() { return sendStatus; }
    public MessageStatus status() { return sendStatus; }
    public void setStatus(MessageStatus status) { this.sendStatus = status; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
    public int getChatType() { return chatType; }

    /** Written by the signed-in user. */
    public boolean isOutgoing() {
        return fromId.equals(ThinkClient.getInstance().getUserId());
    }

    public boolean isSender() { return isOutgoing(); }
    public boolean isSelf() { return isOutgoing(); }
    public FileBody getFileBody() { return fileBody; }
    public FileBody fileBody() { return fileBody; }
    public void setFileBody(FileBody fileBody) { this.fileBody = fileBody; }
    public Object getExtra() { return extra; }
    public void setExtra(Object extra) { this.extra = extra; }
    public ThinkCallBack getCallback() { return callback; }
    public void setCallback(ThinkCallBack callback) { this.callback = callback; }

    /** The type its content tells. */
    public MessageType detectMsgType() {
        return FileBody.typeOf(content);
    }

    /** The type of the content in a server body. */
    public static MessageType parseContentType(Map<String, Object> body) {
        return FileBody.typeOf(String.valueOf(body.get("content")));
    }

    public static ChatMessage fromChatRecord(ChatRecord record) {
        ChatMessage message = restored(record.getConversationId(), record.getLogId(), record.getContent(), record.getTime(), record.getMsgId());
        message.read = record.isRead();
        String conversation = record.getConversationId();
        message.fromId = record.isOutgoing() ? ThinkClient.getInstance().getUserId()
                : conversation.substring(conversation.indexOf("_tc_") < 0 ? 0 : conversation.indexOf("_tc_") + 4);
        message.sendStatus = MessageStatus.of(record.getSendStatus());
        return message;
    }

    public static ChatMessage fromFileRecord(FileMessageRecord record) {
        ChatMessage message = restored(record.getConversationId(), record.getLogId(), record.getFilePath(), record.getTime(), record.getMsgId());
        message.fromId = ThinkClient.getInstance().getUserId();
        message.sendStatus = StatusFailed.INSTANCE;
        return message;
    }

    public static ChatMessage fromSendRecord(SendRecord record) {
        ChatMessage message = restored(record.getConversationId(), record.getLogId(), record.getContent(), record.getTime(), record.getMsgId());
        message.msgType = RecallType.INSTANCE;
        return message;
    }

    public static ChatMessage fromReadRecord(ReadRecord record) {
        ChatMessage message = restored(record.getConversationId(), 0, record.getContent(), record.getTime(), record.getMsgId());
        message.msgType = JoinUpStatus.INSTANCE;
        return message;
    }

    /** A message of the customer service history: {log_id, from_id, content, time (s)}. */
    public static ChatMessage fromServiceHistory(Map<String, Object> map) {
        ChatMessage message = fromHistory(map);
        message.conversationId = "10086";
        return message;
    }

    /** A message of a private history: {log_id, from_id, to_id, content, time (s)}. */
    public static ChatMessage fromPrivateHistory(Map<String, Object> map) {
        ChatMessage message = fromHistory(map);
        String me = ThinkClient.getInstance().getUserId();
        String other = message.fromId.equals(me) ? String.valueOf(map.get("to_id")) : message.fromId;
        message.conversationId = me + "_tc_" + other;
        return message;
    }

    private static ChatMessage fromHistory(Map<String, Object> map) {
        ChatMessage message = new ChatMessage("message_type", "chatMessage");
        message.body = map;
        message.logId = number(map.get("log_id"));
        message.fromId = String.valueOf(number(map.get("from_id")));
        message.setContent(String.valueOf(map.get("content")));
        message.setTime(number(map.get("time")) * 1000);
        message.read = Boolean.TRUE.equals(map.get("is_read"));
        return message;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    private static ChatMessage restored(String conversationId, long logId, String content, long time, long msgId) {
        ChatMessage message = new ChatMessage("message_type", "chatMessage");
        message.conversationId = conversationId;
        message.logId = logId;
        message.setContent(content);
        message.setTime(time);
        message.msgId = msgId;
        return message;
    }
}
