/*
 * Records the current auth token, taken from AppApplication.getAuthBean(), in text files inside a
 * Token folder under the internal files dir. Both methods follow the same path: create the folder
 * if needed, create the file, then overwrite it with one message. Any exception is swallowed, so
 * callers get no signal of failure.
 */
package app.token

import android.util.Log
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.base.AppApplication
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

/**
 * Writes the current auth token to files under the app's internal files dir.
 */
object TokenLogger {

    /**
     * Both paths resolve to the same Token folder, so token.txt and conflict.txt sit side by side.
     */
    private val TOKEN_FILE_PATH =
        "${ApplicationConfig.context.filesDir}" + File.separator + "Token" + File.separator
    private val CONFLICT_FILE_PATH =
        "${ApplicationConfig.context.filesDir}" + File.separator + "Token" + File.separator


    fun writeConflictLog(s: String?) {
        val dir = File(CONFLICT_FILE_PATH)
        if (!dir.exists()) {
            // mkdir creates only the last path level, so it relies on filesDir already existing.
            val mkdir = dir.mkdir()
            if (mkdir) {
                Log.i("File", "make dir success $mkdir")
            }
        }
        val file = File(CONFLICT_FILE_PATH, "conflict.txt")
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: Exception) {
            }
        }


        try {
            val tokenInfo = AppApplication.getAuthBean()
            // FileWriter without append truncates the file, so each call keeps only the latest
            // message.
            BufferedWriter(FileWriter(file)).use {
                // A null bean and a null or empty token both take the empty-token message, and s
                // is not written in that case.
                if (tokenInfo == null || tokenInfo.token.isNullOrEmpty()) {
                    it.write("IM登录冲突 token为空")
                } else {
                    it.write("IM登录冲突 token : ${tokenInfo.token} \n $s")
                }
            }
        } catch (e: Exception) {
        }
    }

    fun writeTokenLog(url: String?) {
        val dir = File(TOKEN_FILE_PATH)
        if (!dir.exists()) {
            val mkdir = dir.mkdir()
            if (mkdir) {
                Log.i("File", "make dir success $mkdir")
            }
        }
        val file = File(TOKEN_FILE_PATH, "token.txt")
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: Exception) {
            }
        }


        try {
            val tokenInfo = AppApplication.getAuthBean()
            BufferedWriter(FileWriter(file)).use {
                if (tokenInfo == null || tokenInfo.token.isNullOrEmpty()) {
                    it.write("token为空")
                } else {
                    // For url "/api" and token "abc", the file holds "url:/api ", then a newline,
                    // then " abc".
                    it.write("url:$url \n ${tokenInfo.token}")
                }
            }
        } catch (e: Exception) {
        }
    }
}
