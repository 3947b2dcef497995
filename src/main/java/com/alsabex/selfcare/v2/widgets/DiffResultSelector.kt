/*
 * Ignores its input and returns the list captured at construction.
 */
package com.alsabex.selfcare.v2.widgets

internal class DiffResultSelector(private val newList: List<Any>) :
    Function1<Any?, List<Any>> {
    override fun invoke(it: Any?): List<Any> {
        return newList
    }
}
