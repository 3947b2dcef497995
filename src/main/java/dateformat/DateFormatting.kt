package dateformat

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Formats a date-time with a pattern, in the device's language. */
object DateFormatting {
    fun format(dateTime: ZonedDateTime, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(dateTime)
}
