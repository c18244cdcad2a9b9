/*
 * Finishes a file message once its upload yields a URL: invoke sets displayText to a tagged string
 * chosen by content type, copies message.content into extra and fileBody, releases fileBody, and
 * then hands the message to sendFileMessage.
 */
package com.evtavo.thinkim.core.im.manager

import com.google.gson.internal.LinkedTreeMap
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.FileMessageType
import com.evtavo.thinkim.core.im.message.GenericFileMessageType
import com.evtavo.thinkim.core.im.message.ImageMessageType
import com.evtavo.thinkim.core.im.message.VideoMessageType

class FileUploadCallback(
    private val message: ChatMessage,
    private val manager: ThinkChatManager,
) : (String, String) -> Unit {
    override fun invoke(url: String, name: String) {

        // There is no else branch, so content types other than the four listed keep their existing
        // displayText.
        when (message.contentType) {
            ImageMessageType -> {
                message.displayText = "img[$url]"
            }
            GenericFileMessageType -> {
                val fileBody = message.fileBody
                // Size falls back to 0 when there is no fileBody or file; url "u", name "a.pdf"
                // and size 2048 give "file(u)[a.pdf][size:2048]".
                val size = fileBody?.file?.length() ?: 0
                message.displayText = "file($url)[$name][size:$size]"
            }

            VideoMessageType -> {
                val voiceBody = message.fileBody
                message.displayText = "voice($url)[length:${voiceBody?.length}]"
            }

            FileMessageType -> {
                val videoBody = message.fileBody
                val size = videoBody?.file?.length() ?: 0
                message.displayText = "mp4($url)[$name][size:$size]"
            }
        }
        // Only a LinkedTreeMap or HashMap extra gets the "content" key; a null extra or any other
        // type is left unchanged.
        when (val value = message.extra) {
            is LinkedTreeMap<*, *> -> {
                (value as LinkedTreeMap<String, Any>)["content"] = message.content
            }
            is HashMap<*, *> -> {
                (value as HashMap<String, Any>)["content"] = message.content
            }
        }
        message.fileBody?.content = message.content
        message.fileBody?.release()
        manager.sendFileMessage(message)
    }
}
