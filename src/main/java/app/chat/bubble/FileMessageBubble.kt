/*
 * Fills a file-message bubble from text markers in the message content. The first bracketed text
 * becomes the shown file name. When a file(...) marker is present, the size line comes from a
 * local file with that name in the app file directory, else from a size(...) marker, else from a
 * fixed fallback.
 */
package app.chat.bubble

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.adapter.ChatMessageAdapter
import app.chat.core.data.store.path.AppStorage
import app.im.chat.core.model.message.ChatMessage
import app.im.chat.core.model.message.ChatSession
import app.im.chat.ui.listener.ItemClickListener
import app.chat.core.util.FileSizeFormatter
import app.common.base.util.FileUtils2
import java.io.File

/**
 * A message bubble for files.
 */
@Deprecated("do not use")
class FileMessageBubble(item: ChatMessage, conversation: ChatSession, listener: ItemClickListener) : BaseBubbleHolder(item, conversation,listener) {
    private val message: ChatMessage = item

    override fun bind(adapter: ChatMessageAdapter, holder: BaseViewHolder, data: MutableList<ChatMessage>, isSender: Boolean) {
        super.bind(adapter, holder, data, isSender)

        // 使用正则表达式提取文件名
        val fileNameRegex = "\\[(.*?)]".toRegex()
        val fileNameMatch = fileNameRegex.find(message.content)
        var fileName = ""
        if (fileNameMatch != null) {
            // find returns the first match, and the lazy group stops at the first closing bracket.
            // For content "[a.pdf] file(x) size(2 MB)" the name is "a.pdf"; with no brackets the
            // name stays empty and the name view is not set.
            fileName = fileNameMatch.groups[1]?.value ?: ""
            holder.setText(R.id.tv_file_name, fileName)
        }

        // 使用正则表达式提取文件路径
        val pathRegex = "file\\((.*?)\\)".toRegex()
        val pathMatch = pathRegex.find(message.content)

        // Without a file(...) marker the size view is left untouched; the lookup path is built
        // from the extracted name, not from the marker's text.
        if (pathMatch != null) {
            val fullPath = AppStorage.fileDir()+File.separator+fileName

            if (FileUtils2.exists(fullPath)) {
                holder.setText(R.id.tv_file_size, FileSizeFormatter.format(fullPath))
            } else {
                // 使用正则表达式提取大小
                val sizeRegex = "size\\((.*?)\\)".toRegex()
                val sizeMatch = sizeRegex.find(message.content)
                if (sizeMatch != null) {
                    // With the example content and no local file, this shows "2 MB" exactly as
                    // written in the marker, without formatting.
                    val fileSize = sizeMatch.groups[1]?.value ?: ""
                    holder.setText(R.id.tv_file_size, fileSize)
                } else {
                    holder.setText(R.id.tv_file_size, "unknown size")
                }
            }
        }
    }

    /**
     * bind attaches nothing to the views, so there is nothing to release here.
     */
    override fun unbind(holder: BaseViewHolder) {
    }
}
