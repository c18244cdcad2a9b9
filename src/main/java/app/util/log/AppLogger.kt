/*
 * Writes debug lines and warnings to Android's log, under the tag "App" or under a caller's tag.
 */
package app.util.log

import android.util.Log

/** The app's debug log. */
object AppLogger {
    private const val TAG = "App"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logTag(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
