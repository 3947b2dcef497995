package com.alsabex.quilt.repo

import io.reactivex.functions.Function

/** Adapts [function] to Rx's Function; [kind] names the call site (the shrinker's case id). */
@Suppress("UNCHECKED_CAST")
class FunctionAdapter(val kind: Int, val function: Function1<*, Any?>) : Function<Any?, Any?> {
    override fun apply(p0: Any?): Any? = (function as Function1<Any?, Any?>).invoke(p0)
}
