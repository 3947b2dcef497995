/*
 * Registers the Discover, Soltavia event, vouchers, payment and order-history view models, plus
 * the Discover repository, in a Koin module. Each `get()` resolves a constructor argument by its
 * parameter type from every module loaded alongside this one, so a missing binding only fails when
 * that class is first requested.
 */
package com.alsabex.selfcare.v2.ecosystem.di

import com.alsabex.selfcare.discover.dailypack.DailyPackViewModel
import com.alsabex.selfcare.discover.movies.MoviesDiscoverViewModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventCategorySectionViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SoltaviaAllEventsViewModel
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryViewModel
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import android.app.Application

val ecosystemModule = module {
    // As a factory, every resolution builds a new repository, so view models that take one do not
    // share its state.
    factory { DiscoverRepository(get(), get(), get(), get()) }

    // Koin keeps each `viewModel` instance for its owner's lifetime, so it survives configuration
    // changes.
    viewModel { DiscoverEventsViewModel(get()) }
    viewModel { DailyPackViewModel(get()) }
    viewModel { MoviesDiscoverViewModel(get()) }
    viewModel { SelectEventSeatViewModel(get(), get()) }
    viewModel { EventBookConfirmationViewModel(get(), get()) }
    viewModel { EventTimingViewModel(get(), get()) }
    viewModel { EventCategorySectionViewModel(get(), get()) }
    viewModel {
        // The application is resolved before the vouchers repository
        val application: Application = get()
        VouchersViewModel(get(), application)
    }
    viewModel { PGViewModel(get()) }
    viewModel { SoltaviaAllEventsViewModel(get()) }
    viewModel { DiscoverOrderHistoryViewModel(get()) }
}
