package com.alsabex.selfcare.util

import at.o_2
import io.reactivex.ObservableSource

/**
 * Unchecked cast: the function's result must be a ObservableSource, or apply throws.
 */
class SingleMapper(private val function: (Any?) -> Any?) : o_2<Any?, ObservableSource<*>> {
    override fun apply(t: Any?): ObservableSource<*> {
        return function.invoke(t) as ObservableSource<*>
    }
}
