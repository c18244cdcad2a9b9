/*
 * Builds each tag as a new TextView that shows the tag's name with fixed padding. Only when light
 * is true is the text colour set to white; otherwise the TextView keeps its default colour.
 */
package app.social.core.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * A user's tags; on a profile header (light) they are drawn in white.
 */
class UserTagAdapter(tags: List<UserInfoBean.UserTagBean>?, private val activity: Activity, private val light: Boolean) :
    TagAdapter<UserInfoBean.UserTagBean>(tags) {
    override fun getView(parent: FlowLayout, position: Int, t: UserInfoBean.UserTagBean): View = TextView(activity).apply {
        text = t.name
        if (light) setTextColor(Color.WHITE)
        // setPadding takes pixels, so these values are raw pixels and do not scale with screen
        // density.
        setPadding(16, 6, 16, 6)
    }
}
