/*
 * Adapts an erased Kotlin function to RxJava's Function for map-style calls, with the caller
 * picking the tag that matches the function's real result type. The same tag number names a
 * different type than in TaggedDispatcher, for example tag 0 is Int here and BoostAddonList there.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.modules.login.api.model.user.UserProfile
import com.alsabex.selfcare.model.bills.BillItem
import io.reactivex.functions.Function
import app.quilt2.SanitizedQuiltResponse
import settingsitems.SettingsItem

/** Wraps a function; the tag selects the result type the call is made for. */
@Suppress("UNCHECKED_CAST")
class TaggedMapper(
    val tag: Int,
    val function: Function1<*, Any?>
) : Function<Any?, Any?> {
    /**
     * Each branch hands t unchanged to the one stored function; tags 2, 3, 5 and any value outside
     * 0 to 8 take the untyped cast.
     */
    override fun apply(t: Any?): Any? = when (tag) {
        0 -> (function as Function1<Any?, Int>).invoke(t)
        1 -> (function as Function1<Any?, Boolean>).invoke(t)
        2 -> (function as Function1<Any?, Any?>).invoke(t)
        3 -> (function as Function1<Any?, Any?>).invoke(t)
        4 -> (function as Function1<Any?, BillItem>).invoke(t)
        5 -> (function as Function1<Any?, Any?>).invoke(t)
        6 -> (function as Function1<Any?, UserProfile>).invoke(t)
        7 -> (function as Function1<Any?, SanitizedQuiltResponse>).invoke(t)
        8 -> (function as Function1<Any?, SettingsItem>).invoke(t)
        else -> (function as Function1<Any?, Any?>).invoke(t)
    }
}
