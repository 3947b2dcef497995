package com.alsabex.selfcare.v2.referrals

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

// Lets one Kotlin function serve as both a consumer and a mapping function.
class FunctionConsumerWrapper(private val callback: (Any?) -> Any?) : Consumer<Any?>, Function<Any?, ObservableSource<*>> {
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
