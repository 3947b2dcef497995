package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * [date] in [pattern] (English month and day names), in UTC when [utc] is set, else in the
     * device's zone; no date gives "".
     */
    @JvmStatic
    fun getStringByDate(date: Date?, utc: Boolean, pattern: String): String {
        if (date == null) return ""
        val format = SimpleDateFormat(pattern, Locale.ENGLISH)
        if (utc) format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
