/*
 * Wraps a Kotlin function as an RxJava Function and casts its result to List.
 */
package com.alsabex.selfcare.v2.widgets

import io.reactivex.functions.Function

internal class LambdaFunction(private val function: (Any?) -> Any) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return function.invoke(t) as List<Any>
    }
}
