package app.chat.viewer.video

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.evtavo.thinkim.R
import com.evratix.common.utils.FileUtils
import j.l.a.g
import j.m.c.a.k.c
import j.m.c.a.k.e
import j.m.c.a.m.a.l

class ChatMediaLoader : c {
    override fun b(view: ImageView, data: e, viewHolder: RecyclerView.ViewHolder) {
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

    override fun c(subsamplingView: SubsamplingScaleImageView, data: e, viewHolder: RecyclerView.ViewHolder) {
    }

    override fun a(exoVideoView: ExoVideoView2, data: e, viewHolder: RecyclerView.ViewHolder) {
        if (data is ChatVideoItem) {
            data.message()?.fileBody()?.let { file ->
                val path = if (file.localPath().isNotEmpty() && FileUtils.isFileExists(file.localPath()))
                    file.localPath()
                else
                    file.remotePath()

                // The cover image is shown over the player until the video renders; the delayed
                // task is a fallback that fires if rendering is slow.
                viewHolder.itemView.findViewById<ImageView>(R.id.imageView).apply {
                    visibility = View.VISIBLE
                    g.o("load video $path")
                    val task = HideCoverTask
                    // The delay is l.d() plus 1500 ms.
                    postDelayed(task, l.d() + 1500L)

                    Glide.with(exoVideoView)
                            .load(path)
                            .placeholder(drawable)
                            .into(this)

                    exoVideoView.f(PlaybackListener())
                    // The rendered callback receives both the cover view and the same task
                    // instance, so it can act on the pending fallback.
                    exoVideoView.setVideoRenderedCallback(RenderedCallback(this, task))
                    exoVideoView.A(ErrorListener())
                    // Listeners are attached before n(path) so that callbacks raised as soon as
                    // loading starts are not missed.
                    exoVideoView.n(path)
                }

            }
        }

    }
}
