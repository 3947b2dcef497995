/*
 * Wraps a Kotlin lambda as an RxJava Function, casting its result to ObservableSource so flatMap
 * accepts it.
 */
package com.alsabex.quilt.utils

import io.reactivex.functions.Function
import io.reactivex.ObservableSource

class FunctionWrapper constructor(
    val function: (Any?) -> Any?,
) : Function<Any?, ObservableSource<*>?> {

    override fun apply(t: Any?): ObservableSource<*>? {
        return function.invoke(t) as ObservableSource<*>?
    }
}
