package com.evratix.thinksnsplus.community.adapter.hepler

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity

/** The extra key under which community screens hand on a post or a topic. */
const val BUNDLE_DATA_TAG = "bundle_data"

/** Opens a web page. */
fun webPageOf(context: Context, url: String) {
    CustomWEBActivity.start(context, url)
}

/** The signed-in state the community screens read: the token, null when signed out. */
object SignInState {
    /**
     * Read again from the stored auth on each access, and null when signed out.
     */
    val token: String? get() = AppApplication.getAuthBean()?.token
}

/**
 * Every context gives the same SignInState.
 */
val Context.sp: SignInState get() = SignInState

/** A click listener that lets through one tap per half second. */
abstract class NoDoubleClickListener : View.OnClickListener {
    private var last = 0L

    override fun onClick(v: View?) {
        // Uses uptime, which wall-clock changes do not move. Each listener instance keeps its own
        // last tap.
        val now = SystemClock.uptimeMillis()
        if (now - last >= 500) {
            last = now
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View?)
}
