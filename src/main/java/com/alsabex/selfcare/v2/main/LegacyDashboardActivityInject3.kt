package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import storage2.ServerSettings

/**
 * Qualifier and parameters are always null, so ServerSettings::class is the only varying argument.
 */
class LegacyDashboardActivityInject3(private val callbacks: ComponentCallbacks) :
        (() -> ServerSettings?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): ServerSettings? {
        return com.facebook.litho.a_2.t(callbacks).get(ServerSettings::class, this.qualifier, this.parameters)
    }
}
