package com.alsabex.selfcare.v2.shop.di

import api.BaseApiServiceTe
import com.alsabex.selfcare.stripe.StripeRepository
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The shop's and the card setup's repositories, which their view models (vmModule) take by type. */
val billsShopModule = module {
    factory { get<Retrofit>(named("base")).create(BaseApiServiceTe::class.java) }
    single { ShopRepo(get()) }
    single { EntertainerRepository(get()) }
    single { StripeRepository(get()) }
}
