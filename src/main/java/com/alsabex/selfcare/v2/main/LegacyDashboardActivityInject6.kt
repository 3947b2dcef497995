package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import app.config.AppConfig
import org.koin.core.qualifier.Qualifier

/**
 * Qualifier and parameters are always null; only AppConfig::class varies here.
 */
class LegacyDashboardActivityInject6(private val callbacks: ComponentCallbacks) :
        (() -> AppConfig?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): AppConfig? {
        return com.facebook.litho.a_2.t(callbacks).get(AppConfig::class, this.qualifier, this.parameters)
    }
}
