package datetime

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Formats a zoned date-time with a pattern in the device's locale (e.g. "d MMM, h.mma"). */
object DateFormatUtils {
    @JvmStatic
    fun format(dateTime: ZonedDateTime, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTime)
}
