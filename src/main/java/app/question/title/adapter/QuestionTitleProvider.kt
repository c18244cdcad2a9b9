/*
 * Binds a question title row in a node-based list: registered as view type 0 with the
 * item_question_title layout, it writes the node's title into tv_value, and a tap expands or
 * collapses the node's children.
 */
package app.question.title.adapter

import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.bt200.R
import com.evratix.thinksnsplus.data.beans.question.QuestionTitleNode

class QuestionTitleProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 0
    override val layoutId: Int
        get() = R.layout.item_question_title

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Throws ClassCastException if the node is not a QuestionTitleNode; otherwise item is
        // smart-cast for the next line.
        item as QuestionTitleNode
        helper.setText(R.id.tv_value, item.title)
    }


    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Does nothing when the provider is not attached to an adapter.
        getAdapter()?.expandOrCollapse(position)
    }
}
