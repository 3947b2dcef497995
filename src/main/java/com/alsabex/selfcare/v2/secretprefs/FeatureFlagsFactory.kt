package com.alsabex.selfcare.v2.secretprefs

import android.content.Context
import com.alsabex.selfcare.AmApplication

/**
 * Where the flag proxies come from: their class loader and the context of their preferences.
 */
object FeatureFlagsFactory {
    val context: Context
        get() = AmApplication.AppAccessor.getContext()
}
