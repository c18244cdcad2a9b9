/*
 * Binds each FuncBean to a conversation row, preferring its conversation's values when it has one.
 * A tap on a row hands that bean to the click lambda given at construction.
 */
package com.evtavo.thinkim.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtavo.thinkim.R
import com.evtavo.thinkim.bean.FuncBean

/** The message tab's function entries: icon, title, the latest text and the unread count. */
class FuncListAdapter(private val items: List<FuncBean>, private val onClick: (FuncBean) -> Unit) :
    RecyclerView.Adapter<FuncListAdapter.Holder>() {

    /** Normal entries are the app's own pages; official ones carry the service's or the server's messages. */
    enum class FuncType { Normal, Official }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val title: TextView = view.findViewById(R.id.tv_title)
        val content: TextView = view.findViewById(R.id.tv_content)
        val count: TextView = view.findViewById(R.id.tv_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // An icon of 0 means none was given, so the service logo shows.
        holder.icon.setImageResource(if (item.icon != 0) item.icon else R.mipmap.ic_im_service_logo)
        holder.title.text = item.title
        // With a conversation, its unread count and last message win over the bean's own count and
        // content. A missing conversation or last message falls back to the content.
        val count = item.conv?.unreadCount ?: item.count
        holder.content.text = item.conv?.conversation?.lastMessage ?: item.content
        holder.count.text = count.toString()
        // Zero or a negative count hides the badge; a count of 3 shows "3".
        holder.count.visibility = if (count > 0) View.VISIBLE else View.GONE
        // The listener is set on each bind because a holder is reused for other positions.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
