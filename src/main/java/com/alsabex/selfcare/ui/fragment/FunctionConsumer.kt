/*
 * Consumer2 that forwards every value to the lambda; type is stored, but both branches of accept
 * make the same call.
 */
package com.alsabex.selfcare.ui.fragment

import functions.Consumer2

class FunctionConsumer(val type: Int, private val mapped: (Any?) -> Unit) : Consumer2<Any?> {
    companion object {
        const val CODE_COMPLETE: Int = 0
    }

    override fun accept(t: Any?) {

        when (type) {
            CODE_COMPLETE -> mapped(t)
            else -> mapped(t)
        }
    }
}
