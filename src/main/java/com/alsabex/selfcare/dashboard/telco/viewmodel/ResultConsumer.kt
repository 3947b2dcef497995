/*
 * Adapts a plain Kotlin function to the Consumer2 interface so that callers expecting that
 * interface can be handed a lambda. The integer kind is fixed at construction and checked on each
 * accept call, but it never changes the value passed on.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import functions.Consumer2

// Every kind forwards the value unchanged to the target.
internal class ResultConsumer<T>(
    private val kind: Int,
    private val target: (T) -> Unit,
) : Consumer2<T> {
    /**
     * Calls target synchronously on the caller's thread. Kind values outside 0 to 28, including
     * negatives, take the else branch.
     */
    override fun accept(value: T) {
        when (kind) {
            0 -> target(value)
            1 -> target(value)
            2 -> target(value)
            3 -> target(value)
            4 -> target(value)
            5 -> target(value)
            6 -> target(value)
            7 -> target(value)
            8 -> target(value)
            9 -> target(value)
            10 -> target(value)
            11 -> target(value)
            12 -> target(value)
            13 -> target(value)
            14 -> target(value)
            15 -> target(value)
            16 -> target(value)
            17 -> target(value)
            18 -> target(value)
            19 -> target(value)
            20 -> target(value)
            21 -> target(value)
            22 -> target(value)
            23 -> target(value)
            24 -> target(value)
            25 -> target(value)
            26 -> target(value)
            27 -> target(value)
            28 -> target(value)
            else -> target(value)
        }
    }
}
