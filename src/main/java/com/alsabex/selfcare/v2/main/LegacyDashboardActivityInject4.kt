/*
 * Resolves CredentialsPreferences from the Koin scope of the given ComponentCallbacks, passing no
 * qualifier and no parameters. Each invoke performs a separate lookup. When no definition is
 * registered, Koin throws rather than yielding null.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.user.CredentialsPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LegacyDashboardActivityInject4(private val callbacks: ComponentCallbacks) :
        (() -> CredentialsPreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): CredentialsPreferences? {
        return callbacks.getKoinScope().get(CredentialsPreferences::class, this.qualifier, this.parameters)
    }
}
