/*
 * Binds analytics and tracking interfaces to concrete implementations in one Koin module, so
 * callers ask for the interface and Koin builds the class. Most bindings are factories, which
 * create a fresh instance on each lookup; only the insurance tracker is a single shared instance.
 * Some implementations pull other bindings from this same module through get(), and several need
 * the Android context, so the module has to be loaded by a Koin start that sets androidContext.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.dashboard.instrumentation.DashboardInstrumentationImpl
import com.alsabex.selfcare.v2.ecosystem.instrumentation.CleverTapDiscoverInstrumentation
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.shop.instrumentation.CancelTerminationInstrumentationImpl
import app.analytics.content.ContentTracker
import app.analytics.content.DailyPackTracker
import app.analytics.content.MovieDetailsAnalytics
import app.analytics.content.MovieDetailsTracker
import app.analytics.content.OrderConfirmationTracker
import app.analytics.content.PollGameAnalytics
import app.analytics.content.PollGameTracker
import app.analytics.content.SectionTracker
import app.analytics.plan.DashboardAnalyticsTracker
import plan.PlanTracker
import app.analytics.profile.ProfileAnalytics
import app.analytics.profile.ProfileTracker
import app.circles.tracking.ClevertapShopAnalytics
import app.circles.tracking.ClevertapVasTracker
import app.circles.tracking.ShopAnalytics
import app.circles.tracking.ToggleListener
import app.circles.tracking.VasTracker
import app.help.tracking.HelpTracker
import app.help.tracking.HelpTrackerImpl
import app.analytics5.AnalyticsTracker
import app.analytics5.NewRelicAnalyticsTracker
import app.porting.PortingAnalyticsTracker
import app.porting.PortingTracker
import app.quest.tracking.CleverTapQuestTracker
import app.quest.tracking.QuestEventTracker
import app.tracking2.CreditCardTracker
import app.tracking2.CreditCardTrackerImpl
import analytics4.CleverTapTracker
import app.analytics3.AnalyticsEvents
import app.analytics3.CleverTapEvents
import analytics5.IntlBillAnalytics
import analytics5.AnalyticsTracker as IntlBillTracker
import contactus.ContactUsActions
import contactus.ContactUsAnalytics
import lorreria.DashboardTracker
import insurance.tracking.AnalyticsTracker as InsuranceTracker
import tracking.Analytics2 as DashboardInstrumentation
import settings2.SettingsAnalyticsActions
import settings2.SettingsAnalyticsTracker
import tracking.DashboardTrackingEvents as DashboardTrackerContract
import dialer.DialerLauncher
import offers.OfferTracker
import offers.OfferTrackerImpl
import payment.PaymentTracker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin runs get() at lookup time, not at declaration, so the order of entries in this block does
 * not matter. Each binding is keyed by its type, which is why the three different AnalyticsTracker
 * types are told apart by aliases or a qualified name.
 */
val instrumentationImplModule = module {
    factory<SectionTracker> { OrderConfirmationTracker() }
    factory<QuestEventTracker> { CleverTapQuestTracker() }
    factory<DashboardTrackerContract> { DashboardTracker() }
    // Because this is single, every consumer gets the same instance, including each
    // ClevertapShopAnalytics built below.
    single<InsuranceTracker> { insurance.tracking.CleverTapInsuranceTracker() }
    factory<DashboardInstrumentation> { DashboardInstrumentationImpl() }
    factory<IntlBillTracker> { IntlBillAnalytics() }
    factory<ProfileTracker> { ProfileAnalytics() }
    // androidContext() fails at lookup if Koin was started without a context.
    factory<HelpTracker> { HelpTrackerImpl(androidContext()) }
    // Both arguments come from factories further down, so each Discover instance gets its own
    // fresh trackers.
    factory<DiscoverInstrumentation> { CleverTapDiscoverInstrumentation(get<MovieDetailsTracker>(), get<ContentTracker>()) }
    factory<PollGameTracker> { PollGameAnalytics(androidContext()) }
    // VasTracker is built anew on each call, while InsuranceTracker is the one shared single.
    factory<ShopAnalytics> { ClevertapShopAnalytics(get<VasTracker>(), get<InsuranceTracker>()) }
    factory<ToggleListener> { CancelTerminationInstrumentationImpl() }
    factory<MovieDetailsTracker> { MovieDetailsAnalytics(androidContext()) }
    factory<ContentTracker> { DailyPackTracker(androidContext()) }
    factory<OfferTracker> { OfferTrackerImpl() }
    factory<SettingsAnalyticsActions> { SettingsAnalyticsTracker() }
    factory<VasTracker> { ClevertapVasTracker() }
    factory<ContactUsActions> { ContactUsAnalytics() }
    factory<PlanTracker> { DashboardAnalyticsTracker() }
    // The bare name refers to an object, so this factory returns the same instance every time.
    factory<PaymentTracker> { DialerLauncher }
    factory<AnalyticsTracker> { NewRelicAnalyticsTracker() }
    factory<PortingTracker> { PortingAnalyticsTracker() }
    factory<CreditCardTracker> { CreditCardTrackerImpl() }
    // Fully qualified because AnalyticsTracker already names the app.analytics5 type imported
    // above.
    factory<analytics4.AnalyticsTracker> { CleverTapTracker() }
    factory<AnalyticsEvents> { CleverTapEvents() }

}
