package com.facebook.litho

import android.app.Application
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/** The app's Koin helper that the shrinker put into a holder of its own. */
object s2_2 {
    /** The application that the app's Koin start gave as its Android context. */
    @JvmStatic
    fun u(scope: Scope): Application = scope.androidApplication()
}
