/*
 * Adapts a Kotlin function to RxJava's Function; a non-Publisher result makes the cast throw.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class ResultMapper<T>(private val function: (T) -> Any?) : Function<T, Publisher<*>> {
    override fun apply(t: T): Publisher<*> {
        return function.invoke(t) as Publisher<*>
    }
}
