package com.github.iielse.imageviewer.utils

/** Stand-in for the ImageViewer library's settings (the library is not served): the milliseconds a page's opening takes. */
object Config {
    var DURATION_TRANSITION: Long = 300
}
