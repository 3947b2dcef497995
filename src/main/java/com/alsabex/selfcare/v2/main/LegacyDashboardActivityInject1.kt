/*
 * Resolves a LoginAttemptTracker from the Koin scope of the given ComponentCallbacks, with no
 * qualifier and no parameters. Every invoke does a fresh lookup. If Koin has no definition for the
 * type, it throws rather than returning null.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import app.user.LoginAttemptTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class LegacyDashboardActivityInject1(private val callbacks: ComponentCallbacks) :
        (() -> LoginAttemptTracker?) {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): LoginAttemptTracker? {
        return callbacks.getKoinScope().get(LoginAttemptTracker::class, this.qualifier, this.parameters)
    }
}
