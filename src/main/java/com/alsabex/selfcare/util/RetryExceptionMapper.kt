package com.alsabex.selfcare.util

import at.o_2
import ws.t_2

class RetryExceptionMapper<T>(private val function: (T) -> Any?) : o_2<T, t_2<*>> {
    override fun apply(throwable: T): t_2<*> {
        return function.invoke(throwable) as t_2<*>
    }
}
