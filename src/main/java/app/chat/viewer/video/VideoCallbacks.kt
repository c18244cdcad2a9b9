package app.chat.viewer.video

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.evtavo.thinkim.R
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import java.lang.ref.WeakReference

/** Hides the cover of the video being opened, should its first frame be slow to come. */
object HideCoverTask : Runnable {
    /**
     * This is a weak reference, so the shared task does not keep a closed viewer's cover alive.
     */
    var cover: WeakReference<View>? = null

    override fun run() {
        cover?.get()?.visibility = View.GONE
    }
}

/** Keeps the screen on while a video plays. */
class PlaybackListener : ExoVideoView2.Listener {
    override fun onStarted(view: ExoVideoView2) {
        view.keepScreenOn = true
    }

    override fun onEnded(view: ExoVideoView2) {
        view.keepScreenOn = false
    }
}

/** Tells the user a video cannot be played. */
class ErrorListener : ExoVideoView2.AnalyticsListener {
    override fun onPlayerError(view: ExoVideoView2, what: Int) {
        view.keepScreenOn = false
        Toast.makeText(view.context, R.string.chat_video_failed, Toast.LENGTH_SHORT).show()
    }
}

/** Takes the cover away once the video shows its first frame; the slow-frame task is then not needed. */
class RenderedCallback(private val cover: ImageView, private val task: Runnable) : ExoVideoView2.VideoRenderedListener {
    /**
     * Points the shared task at this cover. A later callback points it at its own cover instead.
     */
    init {
        (task as? HideCoverTask)?.cover = WeakReference(cover)
    }

    override fun onRendered(view: ExoVideoView2) {
        // Cancels the pending hide, since the cover is hidden here already.
        cover.removeCallbacks(task)
        cover.visibility = View.GONE
    }
}
