/*
 * Wraps a Kotlin function as an RxJava Function; apply casts its result to ObservableSource, so
 * any other result, including null, throws.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.Function
import io.reactivex.ObservableSource

class RetryExceptionMapper<T>(private val function: (T) -> Any?) : Function<T, ObservableSource<*>> {
    override fun apply(throwable: T): ObservableSource<*> {
        return function.invoke(throwable) as ObservableSource<*>
    }
}
