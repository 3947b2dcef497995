package com.facebook.litho

import android.content.Context
import android.util.TypedValue

interface a_2<R> : Function<R> {
    /**
     * Zero-argument callable. As an operator it can be called as value().
     */
    operator fun invoke(): R

    /** The shared helpers that the app's callers reach through this interface. */
    companion object {
        /** [dp] density-independent pixels in pixels, rounded. */
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Int = Math.round(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics))
    }
}
