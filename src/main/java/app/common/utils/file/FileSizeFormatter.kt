package app.common.utils.file

import java.io.File

/**
 * File sizes.
 */
object FileSizeFormatter {
    /**
     * Only these keys are accepted as units; any other unit makes getValue throw. limit times the
     * unit is a Long, so large limits do not overflow.
     */
    private val units = mapOf("B" to 1L, "KB" to (1L shl 10), "MB" to (1L shl 20), "GB" to (1L shl 30))

    /** Whether the file at path is larger than limit of unit (B, KB, MB or GB). */
    @JvmStatic
    fun isFileSizeOver(path: String, unit: String, limit: Int): Boolean =
        File(path).length() > limit * units.getValue(unit)
}
