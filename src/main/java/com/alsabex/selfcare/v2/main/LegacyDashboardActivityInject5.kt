/*
 * Resolves UserGuidePreferences from the Koin scope bound to the given ComponentCallbacks, using
 * no qualifier and no parameters. A new lookup happens on each invoke. If the type has no Koin
 * definition, get throws instead of returning null.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LegacyDashboardActivityInject5(private val callbacks: ComponentCallbacks) :
        (() -> UserGuidePreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): UserGuidePreferences? {
        return callbacks.getKoinScope().get(UserGuidePreferences::class, this.qualifier, this.parameters)
    }
}
