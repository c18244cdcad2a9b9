package common.im.core.chat.base.download

import android.os.Handler
import android.os.Looper
import com.evtavo.thinkim.core.im.listener.DownListener
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/** Stand-in for the ThinkIM SDK's downloader (the maker's own SDK, which can't be had): fetches a url into a file, tells the listener on the main thread. */
object FileDownloader {
    fun download(url: String, path: String, listener: DownListener) {
        val main = Handler(Looper.getMainLooper())
        Thread({
            try {
                URL(url).openStream().use { Files.copy(it, File(path).toPath(), StandardCopyOption.REPLACE_EXISTING) }
                main.post { listener.onComplete() }
            } catch (e: Exception) {
                main.post { listener.onError(e) }
            }
        }, "im-download").start()
    }
}
