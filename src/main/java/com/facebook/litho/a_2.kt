package com.facebook.litho

import android.content.ComponentCallbacks
import android.content.Context
import android.util.TypedValue
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

interface a_2<R> : Function<R> {
    /**
     * Zero-argument callable. As an operator it can be called as value().
     */
    operator fun invoke(): R

    /** The shared helpers that the app's callers reach through this interface. */
    companion object {
        /** The Koin scope of an activity, fragment or other component. */
        @OptIn(KoinInternalApi::class)
        @JvmStatic
        fun t(owner: ComponentCallbacks): Scope = owner.getKoinScope()

        /** [dp] density-independent pixels in pixels, rounded. */
        @JvmStatic
        fun k(dp: Float, context: Context): Int = Math.round(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics))
    }
}
