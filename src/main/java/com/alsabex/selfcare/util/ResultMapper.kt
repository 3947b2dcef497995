package com.alsabex.selfcare.util

import at.o_2
import vu.a_2

class ResultMapper<T>(private val function: (T) -> Any?) : o_2<T, a_2<*>> {
    override fun apply(t: T): a_2<*> {
        return function.invoke(t) as a_2<*>
    }
}
