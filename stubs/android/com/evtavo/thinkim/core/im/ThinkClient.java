package com.evtavo.thinkim.core.im;

import com.evratix.thinksnsplus.base.AppApplication;
import app.chat.im.core.chat.notify.IntentProvider;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evtavo.thinkim.core.im.bean.ThinkIMUser;
import com.evtavo.thinkim.core.im.manager.ThinkChatManager;

/**
 * Stand-in for the ThinkIM client (the maker's own IM SDK, which can't be had): the signed-in
 * user's IM state, its conversations and managers.
 */
public class ThinkClient {
    public static final ThinkClient instance = new ThinkClient();
    /** server time minus local time, in millis */
    public static long serverTimeOffset;

    private final ConversationManager conversations = new ConversationManager();
    private final ThinkChatManager chatManager = new ThinkChatManager();
    private final MessageManager messageManager = new MessageManager();
    private final ConnectionManager connectionManager = new ConnectionManager();
    private final Database database = new Database();
    private volatile boolean loggedIn;
    private IntentProvider intentProvider;

    public static ThinkClient getInstance() {
        return instance;
    }

    /** The SDK's companion, as Java code reaches the client through it. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public ThinkClient getInstance() {
            return instance;
        }
    }

    /** The signed-in user's id, "" when signed out. */
    public String getUserId() {
        AuthBean auth = AppApplication.getAuthBean();
        return auth == null ? "" : String.valueOf(auth.getUser_id());
    }

    public ThinkIMUser getCurrentUser() {
        AuthBean auth = AppApplication.getAuthBean();
        return auth == null ? null : new ThinkIMUser(getUserId(), auth.getUser() == null ? "" : auth.getUser().getName(), "");
    }

    public ThinkIMUser currentUser() {
        return getCurrentUser();
    }

    /** Connected and accepted by the IM server. */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** Opens the screen of a message's notification; without it no notification is posted. */
    public IntentProvider getIntentProvider() {
        return intentProvider;
    }

    public void setIntentProvider(IntentProvider intentProvider) {
        this.intentProvider = intentProvider;
    }

    public ConversationManager getConversations() {
        return conversations;
    }

    public ThinkChatManager getChatManager() {
        return chatManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public Database getDatabase() {
        return database;
    }
}
