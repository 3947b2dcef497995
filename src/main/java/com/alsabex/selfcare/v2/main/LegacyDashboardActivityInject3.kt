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
    private val parameters: (() -> Any?)? = null
    override fun invoke(): ServerSettings? {
        return com.facebook.litho.a_2.t(callbacks).a(this.parameters, ServerSettings::class, this.qualifier)
    }
}
