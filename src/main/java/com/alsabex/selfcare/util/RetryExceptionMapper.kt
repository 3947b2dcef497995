package com.alsabex.selfcare.util

import at.o_2
import io.reactivex.ObservableSource

class RetryExceptionMapper<T>(private val function: (T) -> Any?) : o_2<T, ObservableSource<*>> {
    override fun apply(throwable: T): ObservableSource<*> {
        return function.invoke(throwable) as ObservableSource<*>
    }
}
