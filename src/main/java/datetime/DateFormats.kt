package datetime

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The date as [pattern] writes it in the device's language, e.g. "EEE" gives the day's short name. */
fun ZonedDateTime.formatOutputDate(pattern: String): String = format(DateTimeFormatter.ofPattern(pattern))
