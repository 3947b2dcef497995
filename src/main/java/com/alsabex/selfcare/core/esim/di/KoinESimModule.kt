/*
 * Koin factory: each request for ESimManager builds a fresh ESimManagerImpl from the activity and
 * callback passed as parameters.
 */
package com.alsabex.selfcare.core.esim.di

import android.app.Activity
import app.esim.ESimManager
import app.esim.ESimManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val eSimModule: Module = module {
    factory<ESimManager> { (activity: Activity, callback: ESimManager.ESimCallback) ->
        ESimManagerImpl(activity, callback)
    }
}
