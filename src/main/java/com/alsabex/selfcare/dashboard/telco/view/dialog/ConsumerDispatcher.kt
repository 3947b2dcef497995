/*
 * Passes each value an Rx stream emits to a callback chosen by an integer fixed at construction.
 * Selectors 0 to 21 treat target as a one-argument function and hand it the value unchanged, and
 * any other selector treats it as a LocationRequestResult. The target's type is checked only by
 * the cast when a value arrives, so a mismatched pairing fails on the first emission rather than
 * at construction.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import io.reactivex.functions.Consumer
import location.LocationRequestResult

/**
 * Consumer shared by several screens: [selector] picks the handler and
 * [target] is the callback that receives the value.
 */
@Suppress("UNCHECKED_CAST")
class ConsumerDispatcher(@JvmField val selector: Int, @JvmField val target: Any?) :
    Consumer<Any?> {
    override fun accept(value: Any?) {
        // A null target throws at the cast for every selector, since both cast types are non-null.
        when (selector) {
            // Only the function type is checked here, not its parameter type, so a lambda that
            // expects a narrower type fails inside the call when given a value of another type.
            0 -> (target as (Any?) -> Unit).invoke(value)
            1 -> (target as (Any?) -> Unit).invoke(value)
            2 -> (target as (Any?) -> Unit).invoke(value)
            3 -> (target as (Any?) -> Unit).invoke(value)
            4 -> (target as (Any?) -> Unit).invoke(value)
            5 -> (target as (Any?) -> Unit).invoke(value)
            6 -> (target as (Any?) -> Unit).invoke(value)
            7 -> (target as (Any?) -> Unit).invoke(value)
            8 -> (target as (Any?) -> Unit).invoke(value)
            9 -> (target as (Any?) -> Unit).invoke(value)
            10 -> (target as (Any?) -> Unit).invoke(value)
            11 -> (target as (Any?) -> Unit).invoke(value)
            12 -> (target as (Any?) -> Unit).invoke(value)
            13 -> (target as (Any?) -> Unit).invoke(value)
            14 -> (target as (Any?) -> Unit).invoke(value)
            15 -> (target as (Any?) -> Unit).invoke(value)
            16 -> (target as (Any?) -> Unit).invoke(value)
            17 -> (target as (Any?) -> Unit).invoke(value)
            18 -> (target as (Any?) -> Unit).invoke(value)
            19 -> (target as (Any?) -> Unit).invoke(value)
            20 -> (target as (Any?) -> Unit).invoke(value)
            21 -> (target as (Any?) -> Unit).invoke(value)
            else -> (target as LocationRequestResult).onResult(value)
        }
    }
}
