package functions

/** Java's Runnable, under the shrunk name its callers use (a lambda handed on as a task). */
typealias Runnable = java.lang.Runnable
