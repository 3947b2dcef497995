/*
 * Resolves UserPreferences from the Koin scope of the given ComponentCallbacks, with no qualifier
 * and no parameters. Each invoke performs a new lookup. A missing Koin definition makes get throw
 * instead of returning null.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.user.UserPreferences
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LegacyDashboardActivityInject2(private val callbacks: ComponentCallbacks) :
        (() -> UserPreferences?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): UserPreferences? {
        return callbacks.getKoinScope().get(UserPreferences::class, this.qualifier, this.parameters)
    }
}
