package com.evratix.baseproject.baselib.app

import androidx.appcompat.app.AppCompatActivity

/**
 * A screen closed by going back.
 */
open class SwipeBackActivity : AppCompatActivity()
