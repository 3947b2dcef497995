/*
 * Adapts a one-argument Kotlin function to an RxJava Function. An integer selector picks the type
 * that the function's result is checked against before it is returned.
 */
package com.alsabex.selfcare.core.repository

import account.json.CodeResponse
import android.net.Uri
import app.settings.RoamingSettings
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.model.bills.BillItem
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import io.reactivex.functions.Function

class SelectorMapper<T : Any, R : Any>(
    val selector: Int,
    val mapper: Function1<T, R>,
) : Function<T, R> {

    // the selector decides which result type the wrapped mapper must produce
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // Selectors 0 to 6 each expect one type, and any other value expects
        // SphereOrderDataSource.Action2. A result of another type throws ClassCastException, so
        // selector 1 with a mapper returning 42 fails. List<*> checks only that the result is a
        // List.
        return when (selector) {
            0 -> mapper(t) as CodeResponse
            1 -> mapper(t) as String
            2 -> mapper(t) as ModelMovieDiscover
            3 -> mapper(t) as BillItem
            4 -> mapper(t) as List<*>
            5 -> mapper(t) as Uri
            6 -> mapper(t) as RoamingSettings
            else -> mapper(t) as SphereOrderDataSource.Action2
        } as R
    }
}
