package com.alsabex.selfcare.v2.referrals

import at.g_2
import at.o_2
import io.reactivex.ObservableSource

// Lets one Kotlin function serve as both a consumer and a mapping function.
class FunctionConsumerWrapper(private val callback: (Any?) -> Any?) : g_2<Any?>, o_2<Any?, ObservableSource<*>> {
    /**
     * The callback must return a ObservableSource. A null or other result makes the cast throw.
     */
    override fun apply(t: Any?): ObservableSource<*> {
        return (callback.invoke(t) as ObservableSource<*>)
    }

    /**
     * The callback's result is discarded when used as a consumer.
     */
    override fun accept(t: Any?) {
        callback.invoke(t)
    }
}
