/*
 * Adapts a Kotlin function to RxJava's Function interface, so operators such as map can call it
 * with each emitted value.
 */
package com.alsabex.selfcare.model.bills

import io.reactivex.functions.Function

/**
 * Wraps a Kotlin function as an Rx mapping function; [kind] tells the call sites apart.
 */
internal class SwitchMapper<T, R>(
    private val kind: Int,
    private val transform: (T) -> R,
) : Function<T, R> {
    override fun apply(p0: T): R {
        // kind only selects a branch. Every branch, 0 through 7 and else, returns transform(p0)
        // for the same input, so kind never changes the result. An exception from transform
        // reaches the Rx chain as an error.
        return when (kind) {
            0 -> transform.invoke(p0)
            1 -> transform.invoke(p0)
            2 -> {
                transform.invoke(p0)
            }
            3 -> {
                transform.invoke(p0)
            }
            4 -> {
                transform.invoke(p0)
            }
            5 -> {
                transform.invoke(p0)
            }
            6 -> {
                transform.invoke(p0)
            }

            7 -> {
                transform.invoke(p0)
            }

            else -> transform.invoke(p0)
        }
    }
}
