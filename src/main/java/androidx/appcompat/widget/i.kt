package androidx.appcompat.widget

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/**
 * The app's retry zipper (an error paired with its retry index gives the index), its
 * answer-to-completion mapper and a text helper, merged into one class by the shrinker.
 */
class i : BiFunction<Any, Long, Long>, Function<Any, CompletableSource> {
    override fun apply(error: Any, index: Long): Long = index

    /** An answered request completes; its body is not kept. */
    override fun apply(response: Any): CompletableSource = Completable.complete()

    companion object {
        /** [text] followed by [value]. */
        @JvmStatic
        fun concat(text: String?, value: Any?): String = text + value
    }
}
