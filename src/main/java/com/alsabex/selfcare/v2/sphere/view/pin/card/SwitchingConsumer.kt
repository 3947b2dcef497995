package com.alsabex.selfcare.v2.sphere.view.pin.card

import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.maybe.MaybeEmpty
import app.cache.CacheEntry
import repository.CacheRepository

/**
 * Consumer that dispatches on [kind]: kinds 0 and 1 forward the value to a function,
 * any other kind clears the repository's cached value after an error.
 */

class SwitchingConsumer(val kind: Int, val payload: Any) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 behave the same. The payload must be a one-argument function, or the
            // cast throws ClassCastException.
            0 -> (payload as (Any?) -> Any?).invoke(value)
            1 -> (payload as (Any?) -> Any?).invoke(value)
            else -> {
                // Any other kind expects a CacheRepository. Replacing its cache with an empty
                // Maybe drops the cached entry.
                val repository = payload as CacheRepository
                repository.cache = MaybeEmpty.INSTANCE as Maybe<CacheEntry>
            }
        }
    }
}
