package app.chat.ui.helper

import java.util.Locale

/** A file size as people read it: B, KB, MB or GB. */
object FileSizeFormatter {
    fun format(size: Long): String {
        if (size < 1024) return "$size B"
        var value = size.toDouble()
        for (unit in listOf("KB", "MB", "GB")) {
            value /= 1024
            // GB is the last unit, so larger sizes stay in GB. For example, 1536 bytes gives "1.5
            // KB".
            if (value < 1024 || unit == "GB") return String.format(Locale.US, "%.1f %s", value, unit)
        }
        return "$size B"
    }
}
