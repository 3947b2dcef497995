/*
 * Resolves SecurePreferences from the Koin scope of the given ComponentCallbacks, with no
 * qualifier and no parameters. Each invoke does its own lookup. A missing definition makes Koin
 * throw rather than return null.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.user.SecurePreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LegacyDashboardActivityInject7(private val callbacks: ComponentCallbacks) :
        (() -> SecurePreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): SecurePreferences? {
        return callbacks.getKoinScope().get(SecurePreferences::class, this.qualifier, this.parameters)
    }
}
