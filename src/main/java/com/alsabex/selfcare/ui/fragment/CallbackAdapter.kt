/*
 * Wraps one lambda as both a Consumer2, which drops its result, and an RxJava Function, which
 * casts its result to Publisher.
 */
package com.alsabex.selfcare.ui.fragment

import functions.Consumer2
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class CallbackAdapter(private val mapped: (Any?) -> Any?) : Consumer2<Any?>, Function<Any, Publisher<*>> {

    override fun accept(t: Any?) {
        mapped(t)
    }


    override fun apply(t: Any): Publisher<*> {
        return  mapped(t) as Publisher<*>
    }

}
