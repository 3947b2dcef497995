package com.alsabex.fbrc

/** A store whose values can be cleared back to their defaults. */
interface Resettable {
    fun reset()
}
