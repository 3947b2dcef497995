/*
 * Adapts a Kotlin function into an RxJava Consumer that invokes it per value.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.Consumer

class FunctionConsumer<T: Any?>(private val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
