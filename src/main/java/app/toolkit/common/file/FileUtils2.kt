package app.toolkit.common.file

import java.io.File

/** File checks. */
object FileUtils2 {
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile
}
