/*
 * Registers the app's long-lived dependencies in one Koin module, so that objects needing an
 * Android context or shared settings are built once and handed out by type. Each `get()` inside a
 * definition is resolved by Koin from this same graph by the parameter type it fills, so the order
 * of declarations does not decide construction order. Most definitions are typed as an interface,
 * so callers ask for the interface and receive the implementation listed here. AppConfig reads its
 * base URL from ServerSettings while it is being built.
 */
package com.alsabex.selfcare.core.di

import analytics.VoucherAnalytics
import com.alsabex.selfcare.SessionProvider
import com.alsabex.selfcare.data.local.application.AppVersionProviderImpl
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.local.application.PaymentPreferences
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.local.application.TransactionIdStore
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.v2.login.LoginDataProviderImpl
import version.VersionProvider
import app.session.AppInfo
import app.session.LoginPrefs
import app.session2.DeviceInfo
import app.session2.SessionDetails
import app.session2.SessionLifecycle
import app.session2.UserInfo
import app.config.AppConfig
import app.networkdiagnostics.NetworkInfoProvider
import app.networkdiagnostics.TelephonyNetworkInfo
import app.user.CleverTapPreferences
import app.user.CredentialsDelegate
import app.user.CredentialsPreferences
import app.user.GuestPreferences
import app.user.LoginAttemptTracker
import app.user.UserAccount
import app.user.SecurePreferences
import app.user.UserPreferences
import app.user.SessionStore
import app.whatsnew.WhatsNewPreferences
import onboarding.OnboardingPreferences
import refresh.RefreshController
import controllers.AccountController
import uirefresh.UiRefreshEvents
import com.alsabex.selfcare.data.local.application.ApplicationPreferences
import session.Credentials2
import session.UserSession
import sphere.SphereStore
import membership.MembershipProvider
import sphere.SphereStoreImpl
import storage2.ServerSettings
import storage2.SystemPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

// Every singleton in this module is created eagerly when Koin starts.
val contextModule = module(createdAtStart = true) {
    single<VersionProvider> { AppVersionProviderImpl(androidContext())  }
    // Registered only under DeviceInfo, so a request for SessionProvider itself finds no
    // definition here.
    single<DeviceInfo> { SessionProvider() }
    single<SessionDetails> { AppInfo(androidContext(), get()) }
    // Each of the three `get()` calls is resolved separately by the matching LoginPrefs
    // constructor parameter type.
    single<SessionLifecycle> { LoginPrefs(get(), get(), get()) }
    single<ServerSettings> { ServerSettings(androidContext())}
    single<AppConfig> { AppConfig().apply {
        // This runs once, when the AppConfig singleton is created, with the subdomain string
        // passed before the URL string; later changes to those ServerSettings entries do not reach
        // this instance through this block.
        setBaseUrl(get<ServerSettings>().getRawString("setting_server_subdomain"), get<ServerSettings>().getRawString("setting_server_url"))
    } }
    single { CredentialsPreferences(androidContext()) }
    single<UserSession> { CredentialsDelegate(get()) }
    single<NetworkInfoProvider> { TelephonyNetworkInfo(androidContext()) }
    single<UserInfo> { UserAccount(get(), get(), get()) }
    single { NotificationPreferences(androidContext()) }
    // One UserPreferences instance is shared, and it is returned whether UserPreferences or
    // SessionStore is requested.
    single { UserPreferences(androidContext()) } bind (SessionStore::class)
    single<LoginAttemptTracker> { GuestPreferences(androidContext()) }
    single<SphereStore> { SphereStoreImpl(get()) }
    single { UserGuidePreferences(androidContext()) }
    single { OnboardingPreferences(androidContext()) }
    single { ApplicationPreferences(androidContext()) }
    // The main screen's refresh listeners and the controller that fires them.
    single { UiRefreshEvents() }
    single { RefreshController(get()) }
    // The account listeners' registry (AppComponents.accountController).
    single { AccountController() }
    single<Credentials2> { LoginDataProviderImpl(androidContext(), get()) }
    single { WhatsNewPreferences(androidContext()) }
    single { SecurityDetailsPreferences(androidContext()) }
    single { CleverTapPreferences(androidContext()) }
    // Exposed only as TransactionIdStore; asking Koin for PaymentPreferences by its own type does
    // not match this definition.
    single<TransactionIdStore> { PaymentPreferences(androidContext()) }
    single { SecurePreferences(androidContext()) }
    single { SystemPreferences(androidContext()) }
    // A factory builds a new VoucherAnalytics on every request and is not created at start, unlike
    // the singletons around it.
    factory { VoucherAnalytics() }
    single { MembershipProvider(androidContext()) }
}
