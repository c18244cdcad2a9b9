package com.evtavo.thinkim.core.im;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;

/**
 * Stand-in for the ThinkIM client (the maker's own IM SDK, which can't be had): the signed-in
 * user's IM state, its conversations and managers.
 */
public class ThinkClient {
    public static final ThinkClient instance = new ThinkClient();
    /** server time minus local time, in millis */
    public static long serverTimeOffset;

    private final ConversationManager conversations = new ConversationManager();

    public static ThinkClient getInstance() {
        return instance;
    }

    /** The signed-in user's id, "" when signed out. */
    public String getUserId() {
        AuthBean auth = AppApplication.getAuthBean();
        return auth == null ? "" : String.valueOf(auth.getUser_id());
    }

    public ConversationManager getConversations() {
        return conversations;
    }
}
