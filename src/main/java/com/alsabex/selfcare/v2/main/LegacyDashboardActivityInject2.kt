package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.user.UserPreferences

/**
 * Qualifier and parameters are always null, so UserPreferences::class is the only varying
 * argument.
 */
class LegacyDashboardActivityInject2(private val callbacks: ComponentCallbacks) :
        (() -> UserPreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): UserPreferences? {
        return com.facebook.litho.a_2.t(callbacks).get(UserPreferences::class, this.qualifier, this.parameters)
    }
}
