package com.evtavo.thinkim.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/** An IM screen: its layout, and its fragment added once. */
abstract class BaseIMActivity<VM : ViewModel> : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initChatFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (savedInstanceState == null) {
            initChatFragment()
        }
    }
}
