package com.alsabex.quilt.utils

import at.o_2
import io.reactivex.ObservableSource

class FunctionWrapper constructor(
    val function: (Any?) -> Any?,
) : o_2<Any?, ObservableSource<*>?> {

    /**
     * A null result passes through, and a non-null result of another type throws
     * ClassCastException.
     */
    override fun apply(t: Any?): ObservableSource<*>? {
        return function.invoke(t) as ObservableSource<*>?
    }
}
