package com.alsabex.selfcare.util

import io.reactivex.functions.Function
import vu.a_2

class ResultMapper<T>(private val function: (T) -> Any?) : Function<T, a_2<*>> {
    override fun apply(t: T): a_2<*> {
        return function.invoke(t) as a_2<*>
    }
}
