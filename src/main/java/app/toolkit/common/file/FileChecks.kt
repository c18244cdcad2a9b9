/*
 * True only for a non-empty path naming an existing regular file, not a directory.
 */
package app.toolkit.common.file

import java.io.File

/** File checks. */
object FileChecks {
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile
}
