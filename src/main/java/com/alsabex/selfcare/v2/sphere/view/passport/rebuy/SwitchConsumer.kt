/*
 * Passes each item to function. Tag 0, tag 1 and every other tag take the same call, so tag has no
 * effect.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import io.reactivex.functions.Consumer

class SwitchConsumer(
    private val tag: Int,
    private val function: (Any) -> Unit
) : Consumer<Any> {

    override fun accept(p1: Any) {
        when (tag) {
            0 -> function(p1)
            1 -> function(p1)
            else -> function(p1)
        }
    }
}
