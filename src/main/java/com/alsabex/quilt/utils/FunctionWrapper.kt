package com.alsabex.quilt.utils

import at.o_2
import ws.t_2

class FunctionWrapper constructor(
    val function: (Any?) -> Any?,
) : o_2<Any?, t_2<*>?> {

    /**
     * A null result passes through, and a non-null result of another type throws
     * ClassCastException.
     */
    override fun apply(t: Any?): t_2<*>? {
        return function.invoke(t) as t_2<*>?
    }
}
