package com.evtavo.thinkim.core.im.manager;

import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.core.im.db.Conversation;
import com.evtavo.thinkim.core.im.helper.IMHelper;
import com.evtavo.thinkim.core.im.listener.LoginCallback;
import com.evtavo.thinkim.core.im.listener.ThinkRecallListener;
import com.evtavo.thinkim.core.im.message.ChatMessage;
import com.evtavo.thinkim.core.im.message.ChatSession;
import com.evtavo.thinkim.core.im.message.MessageReadStatus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.evratix.common.config.ApplicationConfig;

import java.util.Map;

import app.chat.im.core.chat.notify.IntentProvider;

import app.im.sdk.core.internal.db.ChatRecord;
import lib.im.core.chat.data.store.ChatRepository;

/**
 * Stand-in for the ThinkIM SDK's chat manager (the maker's own SDK, which can't be had): sessions,
 * the server's events (handed to {@link IMHelper}), file sends and recalls.
 */
public class ThinkChatManager {
    private LoginCallback loginCallback;
    private ThinkRecallListener recallListener;

    public ChatSession getChatSession(String conversationId) {
        return ThinkClient.getInstance().getConversations().getSession(conversationId);
    }

    public ChatSession getSession(String conversationId) {
        return getChatSession(conversationId);
    }

    public void addConversation(Conversation conversation) {
        ChatRepository.INSTANCE.insertConversation(conversation);
    }

    public LoginCallback getLoginCallback() { return loginCallback; }
    public void setLoginCallback(LoginCallback loginCallback) { this.loginCallback = loginCallback; }
    public ThinkRecallListener getRecallListener() { return recallListener; }
    public void setRecallListener(ThinkRecallListener recallListener) { this.recallListener = recallListener; }

    /** One event of the server, on the main thread; msgId is the local id it answers. */
    public void onEvent(String type, Map<String, Object> body, long msgId) {
        ChatMessage event = new ChatMessage("message_type", type);
        event.setBody(body);
        if (msgId != 0) {
            event.setMsgId(msgId);
        }
        ChatMessage message = IMHelper.INSTANCE.handleMessageType(type, event);
        if (message != null && message.getMsgType() != MessageReadStatus.INSTANCE) {
            IMHelper.INSTANCE.saveChatRecord(message.getConversationId(), message);
            getChatSession(message.getConversationId()).getMessageCache().add(message);
            ThinkListenerManager.Companion.getInstance().dispatchReceivedMessage(message);
            if (!message.getConversationId().equals(ThinkClient.getInstance().getConversations().getOpenConversation())) {
                notify(message);
            }
        }
        ThinkClient.getInstance().getConversations().notifyChanged();
    }

    /** Posts a notification of a received message that opens the app's screen for it. */
    private void notify(ChatMessage message) {
        IntentProvider provider = ThinkClient.getInstance().getIntentProvider();
        if (provider == null) {
            return;
        }
        Context context = ApplicationConfig.context;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent tap = PendingIntent.getActivity(context, (int) message.getMsgId(), provider.toIntent(message),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(message.getConversationId().hashCode(), new Notification.Builder(context, "chat")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFromId())
                .setContentText(message.getContent())
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    /** The user's IM login went through: the customer service conversation is there. */
    public void handleLoginSuccess() {
        IMHelper.INSTANCE.initServiceConversation(ThinkClient.getInstance().getUserId());
    }

    public void onTryLoginSuccess() {
        ThinkListenerManager.Companion.getInstance().notifyLoginSuccess();
    }

    public void onConversationUpdate() {
        ThinkClient.getInstance().getConversations().notifyChanged();
    }

    /** The account signed in elsewhere: this connection ends. */
    public void onLoginConflict() {
        ThinkClient.getInstance().getConnectionManager().disconnect();
        ThinkListenerManager.Companion.getInstance().notifyLoginFail("forcedOffline", 409);
    }

    /** Sends a message whose file is uploaded. */
    public void sendFileMessage(ChatMessage message) {
        ThinkClient.getInstance().getMessageManager().post(message);
    }

    /** Asks the server to recall the message with the server id; the answer comes as an event. */
    public void recallMessage(String messageId) {
        ChatRecord record = ChatRepository.INSTANCE.queryChatRecordByLogId(Long.parseLong(messageId));
        recallListener = new RecallMessageListener(messageId, record, record == null ? null : getChatSession(record.getConversationId()));
        ThinkClient.getInstance().getDatabase().getRecallTable().put(messageId, System.currentTimeMillis());
        ThinkClient.getInstance().getMessageManager().recall(messageId);
    }
}
