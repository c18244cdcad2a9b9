/*
 * Places the file from the intent: the given local path, or else the chat's storage folder plus
 * the url's last segment. One button downloads it there with FileDownloader while no file exists,
 * and opens it through a FileProvider uri once one does; its label follows the same check. The
 * companion's open starts this screen with the extras onCreate reads.
 */
package com.evtavo.thinkim.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.listener.DownListener
import common.im.core.chat.base.download.FileDownloader
import common.im.core.chat.base.storage.AppStorage
import im.core.ui.mvvm.model.ChatViewModel
import java.io.File

/**
 * A file of the chat: its name and size; it is downloaded into the chat's folder on a tap, then
 * opened with an app of the device on the next. Its "save to local" menu keeps a copy among the
 * downloads.
 */
class FileActivity : BaseIMActivity<ChatViewModel>() {
    private lateinit var file: File
    private lateinit var action: Button

    override fun getLayoutId() = R.layout.activity_file

    override fun initChatFragment() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url") ?: ""
        val localPath = intent.getStringExtra("local_path") ?: ""
        // For example, url ".../files/report.pdf" with no local path gives report.pdf in
        // AppStorage.storagePath().
        file = if (localPath.isNotEmpty()) File(localPath) else File(AppStorage.storagePath(), url.substringAfterLast('/'))
        findViewById<TextView>(R.id.tv_file_name).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_file_size).text = intent.getStringExtra("size")
        action = findViewById(R.id.btn_open)
        // The check runs on each tap, so a file that a download has finished is opened, not
        // fetched again.
        action.setOnClickListener { if (file.isFile) open() else download(url) }
        findViewById<TextView>(R.id.tv_save_menu).setOnClickListener { showSaveMenu(file) }
        showAction()
    }

    private fun showAction() = action.setText(if (file.isFile) R.string.chat_file_open else R.string.chat_file_download)

    private fun download(url: String) {
        // The button stays disabled while the download runs, so a second tap cannot start another
        // download into the same file.
        action.isEnabled = false
        FileDownloader.download(url, file.absolutePath, object : DownListener {
            override fun onError(e: Throwable?) {
                // A partial file is removed, so the next tap downloads again rather than opening
                // it.
                file.delete()
                action.isEnabled = true
                Toast.makeText(this@FileActivity, R.string.chat_file_failed, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                action.isEnabled = true
                // The file now exists, so the label turns to open.
                showAction()
            }
        })
    }

    private fun open() {
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        try {
            // The read grant lets the chosen app read the content uri.
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles this type, so the user is told instead of the screen
            // crashing.
            Toast.makeText(this, R.string.chat_file_no_app, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Every extra that onCreate reads is put here. An empty localPath makes the screen place
         * the file by the url.
         */
        fun open(context: Context, name: String, url: String, localPath: String, size: String) {
            context.startActivity(Intent(context, FileActivity::class.java).putExtra("name", name).putExtra("url", url)
                .putExtra("local_path", localPath).putExtra("size", size))
        }
    }
}
