package com.alsabex.selfcare.model.bills

import io.reactivex.functions.Function

/**
 * Wraps a Kotlin function as an Rx mapping function; [kind] tells the call sites apart.
 */
class ListOrResponseMapper<T, R>(
    private val kind: Int,
    private val transform: (T) -> R,
) : Function<T, R> {
    override fun apply(p0: T): R {
        // Both branches invoke transform identically; kind has no effect on output.
        return when (kind) {
            0 -> transform.invoke(p0)
            else -> {
                transform.invoke(p0)
            }
        }
    }
}
