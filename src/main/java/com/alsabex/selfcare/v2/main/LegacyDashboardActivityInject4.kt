package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.user.CredentialsPreferences

/**
 * Qualifier and parameters are always null, so CredentialsPreferences::class is the only varying
 * argument.
 */
class LegacyDashboardActivityInject4(private val callbacks: ComponentCallbacks) :
        (() -> CredentialsPreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): CredentialsPreferences? {
        return com.facebook.litho.a_2.t(callbacks).get(CredentialsPreferences::class, this.qualifier, this.parameters)
    }
}
