/*
 * Registers the secondary SIM feature's objects with Koin. The three view models get their
 * constructor arguments by type from these definitions or from other modules. The event tracker is
 * one shared instance, while the API and the repositories are factories, so each lookup builds a
 * new object.
 */
package com.alsabex.selfcare.v2.secondarysim.di

import com.alsabex.selfcare.v2.secondarysim.services.gson.SecondarySimTypeAdapterFactory
import com.alsabex.selfcare.v2.secondarysim.view.SecondarySimHomeViewModel
import com.alsabex.selfcare.v2.secondarysim.view.name.SecondarySimLabelViewModel
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderViewModel
import com.google.gson.TypeAdapterFactory
import analytics.secondarysim.SecondarySimEventTracker
import analytics.secondarysim.SecondarySimEvents
import oe.SecondarySimApi
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repository.SecondarySimLabelRepository
import repository.SecondarySimRepository
import retrofit2.Retrofit

val secondarySimModule = module {
    viewModel {
        SecondarySimHomeViewModel(get())
    }
    viewModel {
        SecondarySimOrderViewModel(get(), get(), get())
    }
    viewModel {
        SecondarySimLabelViewModel(get(), get())
    }

    // The cast makes the definition's type SecondarySimEvents, so only that interface resolves,
    // not SecondarySimEventTracker itself.
    single { SecondarySimEventTracker() as SecondarySimEvents }

    factory {
        // This needs a Retrofit registered under the qualifier "base"; an unqualified Retrofit
        // does not satisfy it.
        get<Retrofit>(named("base")).create(SecondarySimApi::class.java)
    }
    factory { SecondarySimRepository(get()) }
    factory { SecondarySimLabelRepository(get()) }

    // Consumers must ask for the SCDRY_SIM qualifier to get this factory, and androidContext()
    // needs Koin started with an Android context.
    factory(named("SCDRY_SIM")) {
        SecondarySimTypeAdapterFactory(androidContext()) as TypeAdapterFactory
    }
}
