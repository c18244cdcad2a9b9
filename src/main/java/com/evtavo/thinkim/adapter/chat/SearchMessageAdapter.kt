/*
 * Shows message search results, with one row per message holding the sender's name and avatar, the
 * content with the first match of the search text coloured, and a formatted time. Own messages
 * resolve to the current user and all others to the user looked up by toId. setSearchText must be
 * called before rows are bound for the highlight to match.
 */
package com.evtavo.thinkim.adapter.chat

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ThinkClient
import sdk.messaging.chat.core.base.app.AppHelper
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.core.data.user.cache.UserLookup
import sdk.messaging.chat.core.base.util.TimeFormatter
import app.im.sdk.core.internal.manager.time.DateFormatHolder
import java.util.TimeZone

class SearchMessageAdapter(val toId:String):BaseQuickAdapter<ChatMessage, BaseViewHolder>(R.layout.item_search_message_layout) {
    private var searchText = ""
    override fun convert(holder: BaseViewHolder, item: ChatMessage) {
        val user =if(item.isSelf()){
            ThinkClient.instance.currentUser()
        }else{
            UserLookup.findUser(toId)
        }
        // Without a cached user, the raw toId is shown as the name.
        if(user!=null){
            holder.setText(R.id.tv_name,user.name.toString())
        }else{
            holder.setText(R.id.tv_name,toId)
        }
        // If the search text is not in the content, indexOf gives -1, setSpan throws, and the
        // catch shows plain content. For content hello world and search wor, the span covers 6 to
        // 9.
        try {
            val builder = SpannableString(item.content())
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color)),
                item.content().indexOf(searchText),
                item.content().indexOf(searchText)+searchText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.tv_content,builder)
        }catch (e:Exception){
            holder.setText(R.id.tv_content,item.content())
        }
        val time = item.time()
        holder.setText(R.id.tv_time,if(time.isEmpty()){
            ""
        }else{
            val timeZone = TimeZone.getDefault()
            // The shared format is set to the device time zone before both the parse and the
            // fallback format.
            DateFormatHolder.getDateFormat().timeZone = timeZone

            val lastTime = DateFormatHolder.getDateFormat().parse(time)

            val relativeTime = TimeFormatter.formatTime(AppHelper.getContext(), lastTime)
            // Uses the absolute formatted time when TimeFormatter returns null.
            relativeTime ?: DateFormatHolder.getDateFormat().format(lastTime)
        })
        Glide.with(context)
            .load(user?.avatar ?: "")
            .placeholder(R.mipmap.pic_default_secret)
            .into(holder.getView<ImageView>(R.id.iv_avatar))
    }

    fun setSearchText(searchText:String){
        this.searchText = searchText
    }
}
