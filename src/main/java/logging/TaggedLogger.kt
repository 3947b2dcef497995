/*
 * Writes log lines through Timber at five Android priorities, under a fixed tag when one is given.
 * Each named method only picks a priority and hands its arguments to write. write splits off a
 * leading Throwable, builds one text line and logs it once.
 */
package logging

import android.util.Log
import timber.log.Timber

/** Logs through Timber under [tag] (none for AppLogger itself); see AppLogger. */
open class TaggedLogger(private val tag: String?) {
    /**
     * The aliases differ only in priority: these seven log at DEBUG, then v, verbose and tracei at
     * VERBOSE, three at INFO, four at WARN and the rest at ERROR.
     */
    fun log(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    fun logMessage(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    fun logAction(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    fun d(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    fun debug(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    fun debugf(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    fun logDebug(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    fun v(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, *args)
    fun verbose(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, *args)
    fun tracei(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, *args)
    fun info(message: Any?, vararg args: Any?) = write(Log.INFO, message, *args)
    fun infoi(message: Any?, vararg args: Any?) = write(Log.INFO, message, *args)
    fun logInfo(message: Any?, vararg args: Any?) = write(Log.INFO, message, *args)
    fun w(message: Any?, vararg args: Any?) = write(Log.WARN, message, *args)
    fun warn(message: Any?, vararg args: Any?) = write(Log.WARN, message, *args)
    fun warning(message: Any?, vararg args: Any?) = write(Log.WARN, message, *args)
    fun logWarning(message: Any?, vararg args: Any?) = write(Log.WARN, message, *args)
    fun e(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun error(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun errori(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun severe(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun logError(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun exception(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun logException(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun logThrowable(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun recordError(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)
    fun report(message: Any?, vararg args: Any?) = write(Log.ERROR, message, *args)

    /** Logs at [priority]: [message] is a Throwable, or a text formatted with [args]. */
    fun write(priority: Int, message: Any?, vararg args: Any?) {
        val t = message as? Throwable
        // With a Throwable, the first arg is the text, so it is taken out of the format arguments.
        // For example, write(ERROR, ex, "id %d", 5) gives the text "id %d" and rest [5].
        val rest = if (t != null && args.isNotEmpty()) args.drop(1) else args.toList()
        val text = (if (t != null) args.firstOrNull() else message)?.toString()
        // A null text gives a null line. A text with no arguments is logged as it stands.
        val line = when {
            text == null -> null
            rest.isEmpty() -> text
            // "id %d" with [5] becomes "id 5". If formatting throws, for example when there are
            // more specifiers than arguments, the raw text is logged instead. A text without '%'
            // is joined to its arguments with spaces, so ("count", 3) gives "count 3".
            text.contains('%') -> try { String.format(text, *rest.toTypedArray()) } catch (e: Exception) { text }
            else -> (listOf(text) + rest).joinToString(" ")
        }
        // Timber's tag applies only to the next log call on this thread, so it has to be set right
        // before that call.
        if (tag != null) Timber.tag(tag)
        // Without a Throwable, a null line logs the word "null". With a Throwable, the message
        // passed is null, so Timber logs only the throwable.
        Timber.log(priority, t, line ?: if (t == null) "null" else null)
    }
}
