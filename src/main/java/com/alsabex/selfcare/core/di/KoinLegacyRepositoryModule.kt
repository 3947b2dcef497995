package com.alsabex.selfcare.core.di

import app.network.ApiService
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.core.repository.DataSourceHolder
import com.alsabex.selfcare.core.repository.PlanRepository
import com.alsabex.selfcare.core.repository.PromotionsRepository
import com.alsabex.selfcare.core.repository.SettingsV4Repository
import com.alsabex.selfcare.core.repository.TelcoRepositoryV4
import com.alsabex.selfcare.core.repository.VerificationTokenRepo
import com.alsabex.selfcare.core.repository.ZendeskRepository
import network.BaseApiServiceJ
import network.BaseApiServiceK
import network.api.BaseApiServiceI
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The legacy telco data layer: its Retrofit APIs at the base server, its repositories, and the
 * ApiService facade over them that the account screens call.
 */
val legacyRepositoryModule = module {
    factory { get<Retrofit>(named("base")).create(network.api.AddonApi::class.java) }
    factory { get<Retrofit>(named("base")).create(BaseApiServiceI::class.java) }
    factory { get<Retrofit>(named("base")).create(BaseApiServiceJ::class.java) }
    factory { get<Retrofit>(named("base")).create(BaseApiServiceK::class.java) }
    single { VerificationTokenRepo(get()) }
    single { DataSourceHolder(get(), get()) }
    single { AccountRepository(get()) }
    single { BonusRepository(get(), get(), get(), get()) }
    single { SettingsV4Repository(get(), get(), get()) }
    single { ZendeskRepository(get()) }
    single { PlanRepository(get()) }
    single { PromotionsRepository(get()) }
    single<ApiService> {
        TelcoRepositoryV4(
            bonusRepository = get(), promotionsRepository = get(), planRepository = get(),
            settingsRepository = get(), zendeskRepository = get(), dataSourceHolder = get(),
            profileRepository = get(), accountRepository = get(), loginService = get(),
            billsRepository = get(), referralsRepository = get(), feedBinder = get(), appConfig = get(),
            userSession = get(), verificationTokenRepo = get(), loginFlags = get(),
        )
    }
}
