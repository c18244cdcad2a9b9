package sdk.messaging.chat.core.base.app

import android.content.Context
import com.evratix.common.config.ApplicationConfig

/** Stand-in for the ThinkIM SDK's app context holder (the maker's own SDK, which can't be had). */
object AppHelper {
    fun getAppContext(): Context = ApplicationConfig.context

    fun getContext(): Context = ApplicationConfig.context

    val instance: Context get() = ApplicationConfig.context
}
