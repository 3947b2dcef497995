package com.alsabex.selfcare.model.bills

import io.reactivex.functions.Predicate

/**
 * Wraps a Kotlin function as an Rx predicate.
 */
internal class PredicateAdapter<T>(
    private val function: (T) -> Boolean,
) : Predicate<T> {
    override fun test(p0: T): Boolean {
        // Exceptions from function propagate to the caller unchanged.
        return function.invoke(p0)
    }
}
