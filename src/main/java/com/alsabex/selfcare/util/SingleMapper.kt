package com.alsabex.selfcare.util

import at.o_2
import ws.t_2

/**
 * Unchecked cast: the function's result must be a t_2, or apply throws.
 */
class SingleMapper(private val function: (Any?) -> Any?) : o_2<Any?, t_2<*>> {
    override fun apply(t: Any?): t_2<*> {
        return function.invoke(t) as t_2<*>
    }
}
