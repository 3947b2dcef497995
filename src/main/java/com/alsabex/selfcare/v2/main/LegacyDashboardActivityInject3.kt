/*
 * Looks up ServerSettings in the Koin scope of the given ComponentCallbacks, with no qualifier and
 * no parameters. The lookup repeats on every invoke, and Koin throws when no definition exists.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import storage2.ServerSettings
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LegacyDashboardActivityInject3(private val callbacks: ComponentCallbacks) :
        (() -> ServerSettings?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): ServerSettings? {
        return callbacks.getKoinScope().get(ServerSettings::class, this.qualifier, this.parameters)
    }
}
