package dateutil

import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

/** Dates as the screens show them. */
object DateFormatUtils {
    /** The date or time in the given pattern (DateTimeFormatter's letters), in the default locale. */
    @JvmStatic
    fun format(date: TemporalAccessor, pattern: String): String = DateTimeFormatter.ofPattern(pattern).format(date)
}
