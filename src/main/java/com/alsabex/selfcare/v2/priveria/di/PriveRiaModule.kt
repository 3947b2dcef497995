/*
 * Koin module for the family plan screens. The API is built from the Retrofit registered under the
 * name base, anew each time it is requested, and each view model takes its constructor arguments
 * resolved by type from the same graph.
 */
package com.alsabex.selfcare.v2.priveria.di

import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import priveria.api.PriveRiaApi
import retrofit2.Retrofit

/** The family plan's screens: their view models and the family plan API. */
val priveRiaModule = module {
    factory { get<Retrofit>(named("base")).create(PriveRiaApi::class.java) }
    viewModel { PriveRiaViewModel(get()) }
    viewModel { PriveRiaAddSimsViewModel(get(), get(), get()) }
    viewModel { PriveRiaOrderSummaryViewModel(get()) }
}
