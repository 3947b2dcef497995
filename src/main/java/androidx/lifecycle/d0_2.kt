package androidx.lifecycle

import io.reactivex.functions.Function

/**
 * The app's tracking-extras helper and its sent-request mapper (an answered request counts as
 * sent), merged into one class by the shrinker.
 */
class d0_2 : Function<Any, Boolean> {
    override fun apply(response: Any): Boolean = true

    companion object {
        /** The extras of one tracked event: [key] with [value]. */
        @JvmStatic
        fun eventExtras(key: String, value: String?): Map<String, String?> = mapOf(key to value)
    }
}
