package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import org.koin.core.qualifier.Qualifier

/**
 * Qualifier and parameters are always null, so UserGuidePreferences::class is the only varying
 * argument passed.
 */
class LegacyDashboardActivityInject5(private val callbacks: ComponentCallbacks) :
        (() -> UserGuidePreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): UserGuidePreferences? {
        return com.facebook.litho.a_2.t(callbacks).get(UserGuidePreferences::class, this.qualifier, this.parameters)
    }
}
