package stacktrace

/**
 * Shortens a stack trace, for example by dropping repeats of a recursive sequence.
 */
interface StackTraceTrimmer {
    fun trim(trace: Array<StackTraceElement>): Array<StackTraceElement>
}
