/*
 * Registers, in one Koin module, the APIs and repositories of the account and rewards screens. The
 * APIs are factories built by their providers. The repositories are singles that Koin resolves by
 * type from the graph.
 */
package com.alsabex.selfcare.v2.settings

import app.insurance.api.InsuranceApi
import app.referral2.AnalyticsTracker
import app.referral2.ReferralTracker
import com.alsabex.selfcare.core.di.CampaignEventApiProvider
import com.alsabex.selfcare.core.di.FenteMexApiProvider
import com.alsabex.selfcare.core.di.InsuranceApiProvider
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventApi
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventRepository
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.alsabex.selfcare.v2.vouchers.model.network.VouchersRepository
import fentemex.FenteMexApi
import insurance.InsuranceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The repositories of the account (settings, profile, insurance) and rewards screens, with their APIs. */
val accountRewardsModule = module {
    // Each factory passes its Koin injection parameters (it) on to the provider and builds a new
    // API on every request.
    factory<InsuranceApi> { InsuranceApiProvider(this, it) }
    factory<CampaignEventApi> { CampaignEventApiProvider(this, it) }
    factory<FenteMexApi> { FenteMexApiProvider(this, it) }
    // Every get() is resolved by parameter type, so each of these types must be bound in some
    // loaded module.
    single { SettingsRepository(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { ProfileRepository(get(), get(), get(), get(), get()) }
    single { InsuranceRepository(get()) }
    // androidContext() throws unless the Android context was given when Koin started.
    single { CampaignEventRepository(androidContext(), get()) }
    single { VouchersRepository(get()) }
    // The definition is bound only as AnalyticsTracker, so a request for ReferralTracker itself
    // does not resolve to it.
    single<AnalyticsTracker> { ReferralTracker() }
}
