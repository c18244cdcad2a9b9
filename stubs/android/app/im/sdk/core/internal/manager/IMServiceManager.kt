package app.im.sdk.core.internal.manager

import com.evtavo.thinkim.core.im.bean.ThinkIMService

/**
 * Stand-in for the ThinkIM SDK's service state (the maker's own SDK, which can't be had): the
 * customer service agent serving the user, if any.
 */
object IMServiceManager {
    private var current: ThinkIMService? = null

    fun setCurrentService(service: ThinkIMService) {
        current = service
    }

    fun getCurrentService(): ThinkIMService? = current

    fun clearService() {
        current = null
    }
}
