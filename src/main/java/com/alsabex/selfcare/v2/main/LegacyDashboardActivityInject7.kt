package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.user.SecurePreferences

/**
 * Qualifier and parameters are always null, so SecurePreferences::class is the only varying
 * argument.
 */
class LegacyDashboardActivityInject7(private val callbacks: ComponentCallbacks) :
        (() -> SecurePreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): SecurePreferences? {
        return com.facebook.litho.a_2.t(callbacks).get(SecurePreferences::class, this.qualifier, this.parameters)
    }
}
