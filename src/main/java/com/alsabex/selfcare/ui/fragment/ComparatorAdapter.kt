/*
 * Wraps a two-argument Kotlin function as a java.util.Comparator over nullable values.
 */
package com.alsabex.selfcare.ui.fragment

class ComparatorAdapter(private val function: (Any?, Any?) -> Int) : java.util.Comparator<Any?> {
    override fun compare(`object`: Any?, t1: Any?): Int {
        return function(`object`, t1)
    }
}
