/*
 * Shows labels in a flow layout. Each tag is a new padded TextView that holds the label's name and
 * is selected when the label's flag is set.
 */
package app.community.ui.dialog.adapter

import android.view.View
import android.widget.TextView
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * Labels as tags; the selected one is marked.
 */
class LabelTagAdapter<T : TopLabelBean?>(data: List<T>, private val activity: SwipeBackActivity) : TagAdapter<T>(data) {
    override fun getView(parent: FlowLayout, position: Int, t: T): View = TextView(activity).apply {
        text = t?.name
        // A null label gives a tag with no text that is not selected.
        isSelected = t?.isSelect == true
        setPadding(24, 12, 24, 12)
    }
}
