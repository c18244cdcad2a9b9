package common.im.core.chat.base.storage

import com.evratix.common.config.ApplicationConfig
import java.io.File

/** Stand-in for the ThinkIM SDK's storage (the maker's own SDK, which can't be had): the folder of the chat's files. */
object AppStorage {
    fun storagePath(): String = File(ApplicationConfig.context.filesDir, "im").apply { mkdirs() }.absolutePath
}
