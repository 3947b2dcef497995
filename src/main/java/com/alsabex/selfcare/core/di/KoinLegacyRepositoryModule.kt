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
 * The legacy telco data layer: its Retrofit APIs at the legacy server, its repositories, and the
 * ApiService facade over them that the account screens call.
 */
val legacyRepositoryModule = module {
    // The legacy services go through the client made for them, whose ResponseValidationInterceptor
    // turns a server's error reply into the exception that carries its title and message.
    factory(named("legacy")) {
        get<Retrofit>(named("legacy_client_api_builder")).newBuilder().client(get(named("legacy_client"))).build()
    }
    factory { get<Retrofit>(named("legacy")).create(network.api.AddonApi::class.java) }
    factory { get<Retrofit>(named("legacy")).create(BaseApiServiceI::class.java) }
    factory { get<Retrofit>(named("legacy")).create(BaseApiServiceJ::class.java) }
    factory { get<Retrofit>(named("legacy")).create(BaseApiServiceK::class.java) }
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
