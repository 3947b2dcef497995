/*
 * Each call fetches UserPreferences from the Koin scope of the given ComponentCallbacks, with no
 * qualifier and no parameters. Whether the same instance comes back depends on how that scope
 * defines UserPreferences.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.ComponentCallbacks
import app.user.UserPreferences
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
private class UserPreferencesInjector(private val callbacks: ComponentCallbacks) : () -> UserPreferences {
    private val qualifier: Qualifier? = null
    private val parameters: org.koin.core.parameter.ParametersDefinition? = null
    override fun invoke(): UserPreferences {
        return callbacks.getKoinScope().get(UserPreferences::class, qualifier, parameters)
    }
}
