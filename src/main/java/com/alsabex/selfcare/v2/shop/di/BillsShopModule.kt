package com.alsabex.selfcare.v2.shop.di

import api.BaseApiServiceTe
import com.alsabex.selfcare.stripe.StripeRepository
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo
import com.alsabex.selfcare.v2.shop.view.ManageSubscriptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The shop's and the card setup's repositories, which their view models (vmModule) take by type, and the subscriptions tab's view model. */
val billsShopModule = module {
    factory { get<Retrofit>(named("base")).create(BaseApiServiceTe::class.java) }
    single { ShopRepo(get()) }
    single { EntertainerRepository(get()) }
    single { StripeRepository(get()) }
    viewModel { ManageSubscriptionsViewModel(get()) }
}
