package com.alsabex.selfcare.dashboard.telco.di

import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonRepository
import org.koin.dsl.module
import usagelogs.UsageLogsRepository

/** The dashboard's repositories that its view models take (usage logs, the discounted add-on offer). */
val dashboardModule = module {
    single { UsageLogsRepository(get()) }
    single { DiscountAddonRepository(get(), get()) }
}
