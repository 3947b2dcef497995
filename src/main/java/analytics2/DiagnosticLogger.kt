package analytics2

import android.util.Log

/**
 * The tracker's own diagnostic log. [level] is the tracker's log level as a number (0 off, 1 errors,
 * 2 debug and up); messages are formatted with their arguments and written to the Android log.
 */
object DiagnosticLogger {
    @JvmField var level: Int = 0

    /** Where the errors and debug messages go instead of the Android log, once TrackerManager installs one. */
    @JvmField var delegate: api.LoggerDelegate? = null

    @JvmStatic
    fun format(message: String, vararg args: Any?): String =
        if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic
    fun error(tag: String, message: String, vararg args: Any?) {
        if (level >= 1) delegate?.error(tag, format(message, *args))
            ?: Log.e(tag, format(message, *args), args.filterIsInstance<Throwable>().firstOrNull())
    }

    @JvmStatic
    fun logError(tag: String, message: String, vararg args: Any?) = error(tag, message, *args)

    @JvmStatic
    fun report(tag: String, message: String, vararg args: Any?) = error(tag, message, *args)

    @JvmStatic
    fun debug(tag: String, message: String, vararg args: Any?) {
        if (level >= 2) delegate?.debug(tag, format(message, *args)) ?: Log.d(tag, format(message, *args))
    }

    @JvmStatic
    fun log(tag: String, message: String, vararg args: Any?) = debug(tag, message, *args)

    @JvmStatic
    fun logMessage(tag: String, message: String, vararg args: Any?) = debug(tag, message, *args)

    @JvmStatic
    fun info(tag: String, message: String, vararg args: Any?) {
        if (level >= 2) Log.i(tag, format(message, *args))
    }

    @JvmStatic
    fun warn(tag: String, message: String, vararg args: Any?) {
        if (level >= 2) Log.w(tag, format(message, *args))
    }
}
