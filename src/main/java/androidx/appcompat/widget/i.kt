package androidx.appcompat.widget

import io.reactivex.functions.BiFunction

/**
 * The app's retry zipper (an error paired with its retry index gives the index) and a text
 * helper, merged into one holder by the shrinker.
 */
class i : BiFunction<Any, Long, Long> {
    override fun apply(error: Any, index: Long): Long = index

    companion object {
        /** [text] followed by [value]. */
        @JvmStatic
        fun e(text: String?, value: Any?): String = text + value
    }
}
