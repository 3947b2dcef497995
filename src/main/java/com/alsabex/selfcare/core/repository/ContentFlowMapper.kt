package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function

/** A mapping step of a response flow: the tag names the step, the function maps the value. */
class ContentFlowMapper(val tag: Int, val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(value: Any): Any = function(value)
}
