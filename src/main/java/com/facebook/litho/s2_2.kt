package com.facebook.litho

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/** The app's Koin helper that the shrinker put into a holder of its own. */
object s2_2 {
    /** The Android context that the app's Koin start gave. */
    @JvmStatic
    fun u(scope: Scope): Context = scope.androidContext()
}
