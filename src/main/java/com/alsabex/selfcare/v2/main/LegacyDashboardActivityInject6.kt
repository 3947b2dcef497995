/*
 * Fetches AppConfig from the Koin scope of the given ComponentCallbacks, with no qualifier and no
 * parameters. Every invoke repeats the lookup. Koin throws when no definition for AppConfig
 * exists.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import app.config.AppConfig
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LegacyDashboardActivityInject6(private val callbacks: ComponentCallbacks) :
        (() -> AppConfig?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): AppConfig? {
        return callbacks.getKoinScope().get(AppConfig::class, this.qualifier, this.parameters)
    }
}
