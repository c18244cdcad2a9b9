/*
 * Loads chat video items into the media viewer; any Photo that is not a ChatVideoItem, or has no
 * file body, is ignored. Both working overloads use the local file when its path is non-empty and
 * the file exists, and otherwise the remote path. For the player, the row's cover image is shown,
 * a hide task is scheduled, Glide fills the cover, listeners are attached, and only then is the
 * player prepared.
 */
package app.chat.viewer.video

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.evtavo.thinkim.R
import com.blankj.utilcode.util.FileUtils
import app.util.log.AppLogger
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.utils.Config

class ChatMediaLoader : ImageLoader {
    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        if (data is ChatVideoItem) {
            data.message()?.fileBody()?.let { file ->
                val path = if (file.localPath().isNotEmpty() && FileUtils.isFileExists(file.localPath()))
                    file.localPath()
                else
                    file.remotePath()

                Glide.with(view)
                        .load(path)
                        .placeholder(view.drawable)
                        .into(view)
            }
        }
    }

    /**
     * Left empty: this loader draws nothing into the subsampling view.
     */
    override fun load(subsamplingView: SubsamplingScaleImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
    }

    override fun load(exoVideoView: ExoVideoView2, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        if (data is ChatVideoItem) {
            data.message()?.fileBody()?.let { file ->
                val path = if (file.localPath().isNotEmpty() && FileUtils.isFileExists(file.localPath()))
                    file.localPath()
                else
                    file.remotePath()

                viewHolder.itemView.findViewById<ImageView>(R.id.imageView).apply {
                    visibility = View.VISIBLE
                    AppLogger.log("load video $path")
                    // The same task instance is also given to RenderedCallback below.
                    val task = HideCoverTask
                    // The delay is the viewer's opening time plus 1500 ms.
                    postDelayed(task, Config.DURATION_TRANSITION + 1500L)

                    // Loads the video path into the cover ImageView itself, keeping its current
                    // drawable shown while loading.
                    Glide.with(exoVideoView)
                            .load(path)
                            .placeholder(drawable)
                            .into(this)

                    exoVideoView.addListener(PlaybackListener())
                    exoVideoView.setVideoRenderedCallback(RenderedCallback(this, task))
                    exoVideoView.addAnalyticsListener(ErrorListener())
                    // Listeners are attached before prepare(path) so that callbacks raised as soon as
                    // loading starts are not missed.
                    exoVideoView.prepare(path)
                }

            }
        }

    }
}
