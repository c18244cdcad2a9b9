package com.evtavo.thinkim.core.im.message

/**
 * Stand-in for the ThinkIM SDK's send states and message types (the maker's own SDK, which can't
 * be had).
 */
open class MessageStatus(val value: Int) {
    val code: Int get() = value

    companion object {
        @JvmStatic
        fun of(value: Int): MessageStatus = listOf(SendSuccessStatus, StatusSending, StatusFailed).first { it.value == value }
    }
}

object SendSuccessStatus : MessageStatus(0)
object StatusSending : MessageStatus(1)
object StatusFailed : MessageStatus(2)

open class MessageType(val value: Int)

object TextMessageType : MessageType(0)
object ImageMessageType : MessageType(1)

/** a video: "mp4(url)[name][size:N]" */
object FileMessageType : MessageType(2) {
    val FILE: FileMessageType get() = this
}

/** a voice message: "voice(url)[length:N]" */
object VideoMessageType : MessageType(3) {
    val VIDEO: VideoMessageType get() = this
}

/** a file: "file(url)[name][size:N]" */
object GenericFileMessageType : MessageType(4)
object MessageReadStatus : MessageType(5)
object JoinUpStatus : MessageType(6)
object RecallType : MessageType(7)
