/*
 * Downloads the document at the "path" URL on the IO dispatcher into the cache directory. The file
 * name shows at once, and the name with its size replaces it once the file is written. A failure
 * shows the network error text instead.
 */
package com.evratix.thinksnsplus.community

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.us.bt200.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * A post's document: fetched from the "path" address into the app's files and named with its size.
 */
class PdfActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        val path = intent.getStringExtra("path")!!
        val info = findViewById<TextView>(R.id.tv_file_info)
        info.text = path.substringAfterLast('/')
        lifecycleScope.launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    // The cache file is named after the URL's last segment and is overwritten on
                    // each open. The whole body is held in memory before it is written.
                    File(cacheDir, path.substringAfterLast('/')).apply { writeBytes(URL(path).readBytes()) }
                }
                info.text = getString(R.string.community_file_info, file.name, file.length())
            } catch (e: Exception) {
                info.setText(R.string.Network_error)
            }
        }
    }
}
