package com.github.iielse.imageviewer.widgets.video

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * Stand-in for the ImageViewer library's video view (the library is not served; it plays through
 * ExoPlayer): a VideoView that starts a path once it is prepared, and tells its listeners when it
 * plays, ends, shows its first frame or fails.
 */
class ExoVideoView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    interface Listener {
        fun onStarted(view: ExoVideoView2)
        fun onEnded(view: ExoVideoView2)
    }

    interface VideoRenderedListener {
        fun onRendered(view: ExoVideoView2)
    }

    interface AnalyticsListener {
        fun onPlayerError(view: ExoVideoView2, what: Int)
    }

    private val listeners = mutableListOf<Listener>()
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private var renderedCallback: VideoRenderedListener? = null

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun addAnalyticsListener(listener: AnalyticsListener) {
        analyticsListeners.add(listener)
    }

    fun setVideoRenderedCallback(callback: VideoRenderedListener?) {
        renderedCallback = callback
    }

    fun prepare(url: String) {
        setOnPreparedListener {
            start()
            listeners.forEach { it.onStarted(this) }
            renderedCallback?.onRendered(this)
        }
        setOnCompletionListener { listeners.forEach { it.onEnded(this) } }
        setOnErrorListener { _, what, _ ->
            analyticsListeners.forEach { it.onPlayerError(this, what) }
            true
        }
        setVideoPath(url)
    }
}
