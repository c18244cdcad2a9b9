package com.evtavo.thinkim.ui.activity

import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.chat.dialog.BottomFileDialog
import com.evtavo.thinkim.R
import java.io.File

/** An IM screen: its layout, its fragment added once, and the "save to local" menu of a chat file. */
abstract class BaseIMActivity<VM : ViewModel> : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initChatFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            initChatFragment()
        }
    }

    /** Offers to save the file among the device's downloads. */
    fun showSaveMenu(file: File) {
        val dialog = BottomFileDialog.create(getString(R.string.save_to_local))
        dialog.setListener {
            saveToLocal(file)
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "save_to_local")
    }

    private fun saveToLocal(file: File) {
        // A missing file or a folder gets the failure toast and nothing is copied.
        if (!file.isFile) {
            Toast.makeText(this, R.string.chat_save_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val target = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file.name)
        // A download already holding that name is overwritten.
        file.copyTo(target, true)
        Toast.makeText(this, getString(R.string.chat_saved, target.absolutePath), Toast.LENGTH_SHORT).show()
    }
}
