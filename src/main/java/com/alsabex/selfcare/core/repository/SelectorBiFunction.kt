package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.BonusScreenDataModel
import io.reactivex.functions.BiFunction
import model.CombinedBooleanShouldShowCSButton

/**
 * Adapts a two-argument Kotlin function to an RxJava BiFunction. Selector 0 expects
 * BonusScreenDataModel and any other value expects CombinedBooleanShouldShowCSButton.
 */
class SelectorBiFunction<T1 : Any, T2 : Any, R : Any>(
    val mapper: Function2<T1, T2, R>,
    val selector: Int,
) : BiFunction<T1, T2, R> {

    // the selector decides which result type the wrapped mapper must produce
    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: T1, t2: T2): R {
        return when (selector) {
            0 -> mapper(t1, t2) as BonusScreenDataModel
            else -> mapper(t1, t2) as CombinedBooleanShouldShowCSButton
        } as R
    }
}
