package com.evtavo.thinkim.core.im

import android.os.Handler
import android.os.Looper
import app.im.sdk.core.internal.net.ChatApiProvider
import com.evratix.thinksnsplus.base.AppApplication

/**
 * Stand-in for the ThinkIM SDK's connection (the maker's own SDK, which can't be had): in place
 * of its socket, a thread that opens a connection on the IM server and long-polls its events,
 * handing each to the chat manager on the main thread. A refused token ends it with an "error"
 * event (code 401).
 */
class ConnectionManager {
    private val main = Handler(Looper.getMainLooper())
    @Volatile
    private var token: String? = null

    /** Connects the signed-in user, unless connected already; another user's state is dropped. */
    @Synchronized
    fun connect() {
        val auth = AppApplication.getAuthBean() ?: return
        if (auth.token == token) return
        token = auth.token
        ThinkClient.getInstance().conversations.clear()
        val mine = auth.token
        Thread({ poll(mine) }, "im-connection").apply { isDaemon = true }.start()
    }

    @Synchronized
    fun disconnect() {
        token = null
        ThinkClient.getInstance().isLoggedIn = false
    }

    private fun poll(mine: String) {
        val api = ChatApiProvider.getApi()
        var id: String? = null
        while (token == mine) {
            if (id == null) {
                val connection = runCatching { api.connect().execute().body() }.getOrNull()
                if (connection?.code == 401) {
                    refused(mine)
                    return
                }
                id = connection?.data
                if (id == null) {
                    Thread.sleep(200)
                    continue
                }
            }
            val answer = runCatching { api.events(id).execute() }.getOrNull()
            if (answer?.body()?.code == 401) {
                refused(mine)
                return
            }
            val events = answer?.body()?.data
            if (events == null) {
                Thread.sleep(200)
                continue
            }
            for (event in events) {
                @Suppress("UNCHECKED_CAST")
                val body = (event["body"] as Map<String, Any?>).toMutableMap()
                val msgId = (event["msg_id"] as? Number)?.toLong() ?: 0L
                main.post { if (token == mine) ThinkClient.getInstance().chatManager.onEvent(event["type"] as String, body, msgId) }
            }
        }
    }

    /** Ends the connection of the token refused; a later sign-in's connection is left alone. */
    private fun refused(mine: String) {
        main.post {
            if (token == mine) {
                ThinkClient.getInstance().chatManager.onEvent("error", mutableMapOf<String, Any?>("code" to 401, "message" to "Not signed in"), 0)
                disconnect()
            }
        }
    }
}
