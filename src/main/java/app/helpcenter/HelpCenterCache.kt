/*
 * Holds one process-wide, untyped list that callers mutate directly.
 */
package app.helpcenter

object HelpCenterCache {
    @JvmField
    val cachedItems: ArrayList<Any> = ArrayList()
}
