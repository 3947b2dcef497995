/*
 * Tells Koin how to build the app's Retrofit clients and the HTTP API interfaces made from them. A
 * shared builder factory sets up the RxJava2 call adapter and the scalar and Gson converters. Each
 * named Retrofit takes a fresh builder and sets one base URL, read from a Koin property. Each API
 * interface is then created from the named client for its server: mostly "base", with a few on
 * "account" or "dashboard". The clients and APIs are factories, so each injection builds a new
 * client and proxy, while the repositories and presenter declared as singles keep what they got on
 * first resolution.
 */
package com.alsabex.selfcare.core.di

import account.api.AccountApi
import addon.AddonPurchaseApi
import addons.NetworkAddonApi
import base.BaseApiService
import billing.BillingService
import app.account.AccountComponent
import app.account.presenter.UsageAccountPresenter
import app.portin.PortInRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import com.alsabex.selfcare.v2.nps.repo.NpsApi
import com.alsabex.selfcare.v2.nps.repo.NpsRepository
import com.alsabex.selfcare.core.repository.ClientHolder
import com.alsabex.selfcare.model.bills.BillsRepository
import repository.PromoRepository
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import network.api.BaseApiServiceE
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.quilt.repo.QuiltNetworkSource
import com.alsabex.selfcare.dashboard.telco.repo.network.PromotionBannerApi
import com.alsabex.selfcare.network.canceltermination.CancelTerminationApiService
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonApi
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventApi
import com.alsabex.selfcare.v2.settings.repo.SettingsApi as SettingsService
import content.ContentApi
import network.CreditCardApi
import app.discover.api.DiscoverApi
import app.help.api.SupportApi
import app.insurance.api.InsuranceApi
import network.addon.AddonApi
import network.api.BonusApi
import network.api.DashboardApiService
import network.EmptyStateListener
import network.FeedbackApi
import network.LoyaltyBonusApi
import network.NotificationApi
import network.NumberApi
import network.OrderApi
import network.PlanApi
import network.PortInApi
import network.RoamingApi
import network.api.SettingsApi
import network.VoucherApi
import network.api.ZendeskApi
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import fentemex.FenteMexApi
import profile.api.ProfileApi
import api.quilt.QuiltPageApi
import referral.api.ReferralApi
import api.rest.AccountApi as AccountRestApi
import api.rest.LoyaltyApi
import api.rest.PaymentApi
import api.rest.SubscriptionApi
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import soltavia.SoltaviaApi
import api.usagelogs.UsageLogsApi

val retrofitModule = module {
    // This is registered under its own type and also bound to CallAdapter.Factory, so the builder
    // below can fetch it by its concrete type. create() with no arguments yields calls that run on
    // whatever scheduler subscribes to them.
    factory { RxJava2CallAdapterFactory.create() } bind CallAdapter.Factory::class
    // The Gson instance is resolved by type from the container. Gson handles any body type the
    // scalar converter declines, such as data classes.
    factory { GsonConverterFactory.create(get()) } bind Converter.Factory::class
    factory { ScalarsConverterFactory.create() } bind Converter.Factory::class
    // Scalars go before Gson so plain string bodies are not parsed as JSON
    factory {
        // Being a factory, each resolution returns a new builder. The named clients set baseUrl on
        // it, so sharing one builder would let one server's URL carry into another client.
        Retrofit.Builder()
            .addCallAdapterFactory(get<RxJava2CallAdapterFactory>())
            .addConverterFactory(get<ScalarsConverterFactory>())
            .addConverterFactory(get<GsonConverterFactory>())
    }
    // Each named client reads its base URL property when it is resolved. Retrofit rejects a base
    // URL whose path does not end in a slash, so a value like .../api must be given as .../api/.
    factory(named("account")) {
        get<Retrofit.Builder>().baseUrl(getProperty<String>("account_base_url")).build()
    }
    factory(named("retrofit_caching")) {
        get<Retrofit.Builder>().baseUrl(getProperty<String>("caching_base_url")).build()
    }
    factory(named("dashboard")) {
        get<Retrofit.Builder>().baseUrl(getProperty<String>("dashboard_base_url")).build()
    }
    // The "base" client serves most interfaces below. Because it is rebuilt for every API created
    // from it, a changed base_url property takes effect on the next injection.
    factory(named("base")) {
        get<Retrofit.Builder>().baseUrl(getProperty<String>("base_url")).build()
    }
    factory(named("legacy_client_api_builder")) {
        get<Retrofit.Builder>().baseUrl(getProperty<String>("legacy_base_url")).build()
    }
    factory(named("redirect")) {
        get<Retrofit.Builder>().baseUrl(getProperty<String>("redirect_base_url")).build()
    }
    // Each line asks Koin for a client by qualifier and returns a Retrofit proxy for the
    // interface. Callers inject the interface type with no qualifier.
    factory { get<Retrofit>(named("base")).create(SupportApi::class.java) }
    factory { get<Retrofit>(named("base")).create(DiscoverApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ReferralApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ProfileApi::class.java) }
    factory { get<Retrofit>(named("base")).create(CreditCardApi::class.java) }
    factory { get<Retrofit>(named("base")).create(BaseApiService::class.java) }
    factory { get<Retrofit>(named("base")).create(DiscountAddonApi::class.java) }
    factory { get<Retrofit>(named("base")).create(CancelTerminationApiService::class.java) }
    factory { get<Retrofit>(named("base")).create(BillingService::class.java) }
    // This SettingsApi comes from network.api. The v2 settings interface of the same name is
    // imported as SettingsService so that both can be registered by type.
    factory { get<Retrofit>(named("base")).create(SettingsApi::class.java) }
    factory { get<Retrofit>(named("base")).create(PlanApi::class.java) }
    factory { get<Retrofit>(named("base")).create(OrderApi::class.java) }
    // This uses the dashboard_base_url client rather than base, as PromotionBannerApi does further
    // down.
    factory { get<Retrofit>(named("dashboard")).create(DashboardApiService::class.java) }
    factory { get<Retrofit>(named("base")).create(SettingsService::class.java) }
    factory { get<Retrofit>(named("base")).create(NumberApi::class.java) }
    factory { get<Retrofit>(named("base")).create(PortInApi::class.java) }
    factory { get<Retrofit>(named("base")).create(RoamingApi::class.java) }
    factory { get<Retrofit>(named("base")).create(VoucherApi::class.java) }
    factory { get<Retrofit>(named("base")).create(NpsApi::class.java) }
    factory { get<Retrofit>(named("base")).create(BaseApiServiceE::class.java) }
    // The repositories over the base server's APIs, built on first use (after the base URL is set).
    single { NpsRepository(get()) }
    // Unlike the singles around it, this is a factory, so each injection gets a new
    // PromoRepository holding a newly created API.
    factory { PromoRepository(get()) }
    // The dashboard's data: its graph request on the dashboard server, and the promotion banners.
    single { DashboardRepository(get(), get(), get()) }
    single { BillsRepository(get()) }
    single { ClientHolder(get()) }
    // The account requests' presenter (its replies go to the account listeners); it also makes
    // the port-in requests.
    single { UsageAccountPresenter(androidApplication(), get(), object : AccountComponent {}) } bind PortInRepository::class
    // Login calls go to the account server, as do AccountApi and the aliased rest AccountApi
    // below.
    factory { get<Retrofit>(named("account")).create(UserApi::class.java) }
    factory { get<Retrofit>(named("base")).create(AddonApi::class.java) }
    // The name is written fully qualified because AddonApi already refers to the network.addon
    // interface on the line above.
    factory { get<Retrofit>(named("base")).create(app.addon.api.AddonApi::class.java) }
    factory { get<Retrofit>(named("base")).create(BonusApi::class.java) }
    factory { get<Retrofit>(named("base")).create(NotificationApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ZendeskApi::class.java) }
    factory { get<Retrofit>(named("base")).create(LoyaltyBonusApi::class.java) }
    factory { get<Retrofit>(named("base")).create(FeedbackApi::class.java) }
    factory { get<Retrofit>(named("base")).create(EmptyStateListener::class.java) }
    factory { get<Retrofit>(named("base")).create(SoltaviaApi::class.java) }
    factory { get<Retrofit>(named("base")).create(FenteMexApi::class.java) }
    factory { get<Retrofit>(named("base")).create(AddonPurchaseApi::class.java) }
    factory { get<Retrofit>(named("account")).create(AccountApi::class.java) }
    factory { get<Retrofit>(named("base")).create(NetworkAddonApi::class.java) }
    factory { get<Retrofit>(named("base")).create(ContentApi::class.java) }
    factory { get<Retrofit>(named("base")).create(QuiltPageApi::class.java) }
    factory { get<Retrofit>(named("base")).create(UsageLogsApi::class.java) }
    factory { get<Retrofit>(named("base")).create(InsuranceApi::class.java) }
    factory { get<Retrofit>(named("base")).create(CampaignEventApi::class.java) }
    factory { get<Retrofit>(named("dashboard")).create(PromotionBannerApi::class.java) }
    factory { get<Retrofit>(named("base")).create(LoyaltyApi::class.java) }
    factory { get<Retrofit>(named("base")).create(QuiltNetworkSource::class.java) }
    // api.rest.AccountApi is imported as AccountRestApi to tell it apart from
    // account.api.AccountApi, which is registered above on the same client.
    factory { get<Retrofit>(named("account")).create(AccountRestApi::class.java) }
    factory { get<Retrofit>(named("base")).create(PaymentApi::class.java) }
    // A new interface needs its own factory line with the right qualifier. Otherwise injecting it
    // fails at runtime rather than at compile time.
    factory { get<Retrofit>(named("base")).create(SubscriptionApi::class.java) }
}
