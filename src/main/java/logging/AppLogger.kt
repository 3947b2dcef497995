package logging

import timber.log.Timber

/**
 * The app's logging facade. Every call goes to Timber, so what is logged reaches the trees that
 * are planted (AppLogger.Tree subclasses such as the rolling file tree). A message that holds
 * format specifiers is formatted with the arguments that follow it; a Throwable as first argument
 * is logged as the error, with an optional message after it.
 */
object AppLogger : TaggedLogger(null) {

    /** A logger bound to one tag. */
    open class LogEntry(tag: String?) : TaggedLogger(tag)

    /** A tree that receives what the app logs; subclasses decide where it goes. */
    abstract class Logger : Timber.Tree() {
        abstract fun log(tag: String?, priority: Int, message: String, t: Throwable?)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = log(tag, priority, message, t)
    }

    abstract class Tree : Logger()

    @JvmStatic fun tag(tag: String?) = LogEntry(tag)
    @JvmStatic fun forTag(tag: String?) = LogEntry(tag)
    @JvmStatic fun withTag(tag: String?) = LogEntry(tag)
    @JvmStatic fun tagged(tag: String?) = LogEntry(tag)
    @JvmStatic fun logger(tag: String?) = LogEntry(tag)
}
