package datetime

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/** Puts the server's UTC instants into a time zone for showing them. */
object TimeZoneUtils {
    /** The instant in [zone], or in the device's zone when [zone] is null. */
    @JvmStatic
    fun toZonedDateTime(zone: ZoneId?, instant: Instant): ZonedDateTime =
        ZonedDateTime.ofInstant(instant, zone ?: ZoneId.systemDefault())
}
