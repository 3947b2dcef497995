package app.stack.reflect

/**
 * Interface that describes what a stack entry should convey
 *
 * @property callerFrame The [CallerFrame] of the caller
 */
interface CallerFrame {
    /**
     * Nullable, so any chain of caller frames ends at null.
     */
    val callerFrame: CallerFrame?
}
