/*
 * Forwards each value to the wrapped Kotlin function, acting as an RxJava Consumer.
 */
package com.alsabex.selfcare.v2.widgets

import io.reactivex.functions.Consumer

internal class LambdaConsumerTwo(private val function: (t: Any?) -> Unit): Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
