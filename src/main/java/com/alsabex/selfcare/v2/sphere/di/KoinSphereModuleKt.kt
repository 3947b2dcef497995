/*
 * Registers the Koin definitions for the sphere screens: view models through Koin's viewModel DSL,
 * event trackers as singletons, and the API client and data sources as factories. Each bare get()
 * is resolved by the declared parameter type when the instance is created, so every such type must
 * be defined in this module or another loaded module, or creation fails at runtime. The home and
 * eKYC view models also receive a LoginFlags object built inline as a dynamic proxy. SphereApi
 * comes from the Retrofit instance qualified "base", and both data sources are built on it.
 */
package com.alsabex.selfcare.v2.sphere.di

import app.paging.SphereApi
import viewmodel.ByteViewModel
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.data.SphereCheckOutDataSource
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import com.alsabex.selfcare.v2.sphere.service.gson.SphereTypeAdapterFactory
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereChoiceViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionsViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEkycViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailVerificationViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.EkycFormViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinAccountChangeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateSuccessViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinReenableViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SphereCardPinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardActivateViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.sphere.paging.SphereDetailViewModel
import retrofit2.Retrofit
import jalvanix.ActivationTracker
import jalvanix.CardTopupEvents
import jalvanix.CardTopupTracker
import jalvanix.LoadingController
import jalvanix.OnboardingTracker
import jalvanix.PassportActivationTracker
import jalvanix.PassportTracker
import jalvanix.PhysicalActivationTracker
import jalvanix.TransactionTracker
import jalvanix.TransactionTrackerImpl
import com.google.gson.TypeAdapterFactory
import java.lang.reflect.Proxy

/**
 * Nothing here is resolved when the module is built. Each lambda runs only when its type is
 * requested, so a broken dependency surfaces when the screen is created, not at startup.
 */
val sphereModule = module() {
    // The five get() calls are resolved independently by parameter type, so two parameters of the
    // same type would receive the same kind of definition.
    viewModel { SphereCardOrderViewModelV2(get(), get(), get(), get(), get()) }
    viewModel {
        val factory = FeatureFlagsFactory
        // getAnnotation returns null when LoginFlags has no @Category. require then throws
        // IllegalArgumentException inside this lambda, so the view model cannot be created.
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Login flags are read through a dynamic proxy backed by the category's data store
        val flags = Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf<Class<*>>(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "LoginFlags")
        ) as LoginFlags
        // The flags proxy is passed explicitly as the sixth argument. Koin fills the other five by
        // type.
        SphereHomeViewModel(get(),
            get(),
            get(),
            get(),
            get(),
            flags)
    }
    viewModel { SphereTransactionsViewModel(get(), get()) }
    viewModel { SphereTransactionDetailViewModel(get()) }
    viewModel { SphereSelectCountryViewModel(get(), get()) }
    viewModel { SpherePinCreateViewModel() }
    viewModel { SpherePinUnlockViewModel(get(), get()) }
    viewModel { SpherePinCreateReenterViewModel(get(), get()) }
    viewModel { SphereEmailVerificationViewModel(get()) }
    viewModel { ByteViewModel() }
    viewModel { SpherePinCreateSuccessViewModel() }
    viewModel { EkycFormViewModel() }
    viewModel { SpherePinAccountChangeViewModel(get(), get(), get()) }
    // FirebaseHelper.create runs on every creation of this view model rather than being resolved
    // from Koin.
    viewModel { SphereCardPinViewModel(get(), get(), get(), FirebaseHelper.create(SphereRC::class.java)) }
    viewModel { SphereActivatePhysicalCardViewModel(get(), get()) }
    viewModel { SpherePinCardActivateViewModel(get(), get(), get(), FirebaseHelper.create(SphereRC::class.java)) }
    viewModel { SphereChoiceViewModel() }
    viewModel { SphereManageAccountViewModel(get(), get()) }
    viewModel { SpherePinUnlockCardViewModel(get(), get(), get()) }
    viewModel { SphereTopupViewModel(get(), get(), get(), get(), get()) }
    // This repeats the LoginFlags proxy construction from the home view model block. A change to
    // how flags are built must be made in both places.
    viewModel {
        val factory = FeatureFlagsFactory
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Login flags are read through a dynamic proxy backed by the category's data store
        val flags = Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf<Class<*>>(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "LoginFlags")
        ) as LoginFlags
        SphereEkycViewModel(get(), get(), get(), flags)
    }
    viewModel { SpherePinReenableViewModel(get(), get()) }
    viewModel { SpherePinResetViewModel(get(), get(), get()) }
    viewModel { SpherePassportViewModel(get()) }
    viewModel { SphereActivatePassportViewModel(get(), get()) }
    viewModel { SpherePassportRebuyViewModel(get(), get(), get(), get(), get()) }
    // A single definition yields one instance for the Koin application's lifetime, shared by every
    // consumer. Binding it to the interface type means consumers must request ActivationTracker,
    // not PhysicalActivationTracker.
    single<ActivationTracker> { PhysicalActivationTracker() }
    single<CardTopupTracker> { CardTopupEvents() }
    // Requests for LoadingController receive an OnboardingTracker instance, the same one every
    // time.
    single<LoadingController> { OnboardingTracker() }
    single<TransactionTracker> { TransactionTrackerImpl() }
    single<PassportTracker> { PassportActivationTracker() }
    // A factory calls Retrofit.create on every resolution, so each data source below gets its own
    // SphereApi instance. The named("base") qualifier must match the Retrofit definition exactly.
    factory<SphereApi> { get<Retrofit>(named("base")).create(SphereApi::class.java) }
    // Consumers must ask for named("sph") to get this adapter factory. androidContext() only works
    // if an Android context was supplied when Koin was started.
    single<TypeAdapterFactory>(named("sph")) { SphereTypeAdapterFactory(androidContext()) }
    // The data sources are factories as well, so each injection point receives a new data source
    // on a new SphereApi.
    factory { SphereOrderDataSource(get<SphereApi>()) }
    factory { SphereCheckOutDataSource(get<SphereApi>()) }
    // This is registered with factory rather than viewModel, so it is not kept in a
    // ViewModelStore. Every resolution builds a new instance.
    factory { SphereDetailViewModel(get(), get()) }
}
