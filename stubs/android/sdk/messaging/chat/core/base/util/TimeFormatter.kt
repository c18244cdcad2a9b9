package sdk.messaging.chat.core.base.util

import android.content.Context
import android.text.format.DateUtils
import java.util.Date

/** Stand-in for the ThinkIM SDK's time text (the maker's own SDK, which can't be had): the time today, else the date and time. */
object TimeFormatter {
    fun formatTime(context: Context, date: Date?): String? {
        date ?: return null
        val flags = if (DateUtils.isToday(date.time)) DateUtils.FORMAT_SHOW_TIME
        else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        return DateUtils.formatDateTime(context, date.time, flags)
    }
}
