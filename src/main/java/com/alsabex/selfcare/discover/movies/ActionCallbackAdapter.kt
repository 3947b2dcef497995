package com.alsabex.selfcare.discover.movies

import functions.Consumer2
import io.reactivex.functions.Predicate

/**
 * Passes a function on as a consumer or a predicate; every case id runs the same handler.
 */
class ActionCallbackAdapter(private val caseId: Int, private val handler: (Any?) -> Any?) : Consumer2<Any?>, Predicate<Any?> {

    /**
     * The handler's return value is discarded here.
     */
    override fun accept(p1: Any?) {
        handler.invoke(p1)
    }

    /**
     * The handler must return a non-null Boolean, or the cast throws.
     */
    override fun test(p1: Any?): Boolean {
        return when (caseId) {
            0 -> handler.invoke(p1) as Boolean
            else -> handler.invoke(p1) as Boolean
        }
    }
}
