package com.github.iielse.imageviewer.core

/** Stand-in for the ImageViewer library's media item (the library is not served). */
interface Photo
