/*
 * Adapts a Kotlin function into an RxJava Consumer by forwarding each value.
 */
package com.alsabex.selfcare.v2.widgets

import io.reactivex.functions.Consumer

internal class LambdaConsumer(private val function: (t: Any?) -> Unit): Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
