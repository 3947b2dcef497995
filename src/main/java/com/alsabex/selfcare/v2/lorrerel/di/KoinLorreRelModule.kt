/*
 * Koin module that builds a new ScrollableTextViewModel and a new LorreRelApi from the
 * "base"-named Retrofit on every injection, and keeps one shared CleverTap-backed CarrierTracker.
 */
package com.alsabex.selfcare.v2.lorrerel.di

import app.carrier.LorreRelApi
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import app.tracking.CarrierTracker
import app.tracking.CleverTapCarrierTracker

val lorreRelModule = module {

    factory { ScrollableTextViewModel(get(), get(), get()) }

    single<CarrierTracker> {
        CleverTapCarrierTracker()
    }

    factory { get<Retrofit>(qualifier = named("base")).create(LorreRelApi::class.java) }

}
