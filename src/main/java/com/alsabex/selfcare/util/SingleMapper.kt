package com.alsabex.selfcare.util

import io.reactivex.functions.Function
import io.reactivex.ObservableSource

/**
 * Unchecked cast: the function's result must be a ObservableSource, or apply throws.
 */
class SingleMapper(private val function: (Any?) -> Any?) : Function<Any?, ObservableSource<*>> {
    override fun apply(t: Any?): ObservableSource<*> {
        return function.invoke(t) as ObservableSource<*>
    }
}
