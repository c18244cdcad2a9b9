/*
 * Shows a bottom popup that lays out the given labels as tags, marks the tapped one as selected,
 * passes it to the callback and closes.
 */
package com.evratix.thinksnsplus.community.dialog

import android.view.View
import app.community.ui.dialog.adapter.LabelTagAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.us.bt200.R
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class LabelDialog(
    val context: SwipeBackActivity,
    var label: List<TopLabelBean>,
    val callBack: (TopLabelBean) -> Unit
) : BottomPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.comment_label_dialog
    }

    override fun onCreate() {
        super.onCreate()
        // The adapter gets the same list the click handler changes, so selection flags set below
        // are on the beans it holds.
        val mTagAdapter: LabelTagAdapter<TopLabelBean?> = LabelTagAdapter<TopLabelBean?>(label, context)
        val tagFlowLayout: TagFlowLayout =
            findViewById(R.id.fl_tags)
        tagFlowLayout.setAdapter(mTagAdapter)
        tagFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Clearing every flag first leaves exactly one label selected; this changes the
                // caller's beans in place.
                for (item in label) {
                    item.isSelect = false
                }
                label[position].isSelect = true
                callBack(label[position])
                // The popup closes only after the callback has run with the chosen label.
                dismiss()
                return false
            }

        })
    }

}
