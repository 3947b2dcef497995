/*
 * Koin module that gives each injection a new AppHolder built from the Application.
 */
package com.alsabex.selfcare.core.cache

import android.app.Application
import org.koin.dsl.module
import app.storage.AppHolder

val cacheModule = module {
    factory { AppHolder(get<Application>()) }
}
