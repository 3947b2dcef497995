/*
 * Formats each record as its bare message, adding no level, time or line break.
 */
package app.logging3

import java.util.logging.Formatter
import java.util.logging.LogRecord

class LogFormatter() : Formatter() {
    override fun format(record: LogRecord): String {
        return record.getMessage()
    }
}
