/*
 * Koin definitions for instrumentation. They provide a qualified Retrofit for the beacon endpoint,
 * with a beacon service built from it, onboarding analytics and session delegates as factories,
 * and one clickstream dispatcher bound as the AnalyticsListener.
 */
package com.alsabex.instrumentation.di

import api.beacon.BeaconService
import app.analytics.OnboardingAnalytics
import app.clickstream.ClickstreamDispatcher
import app.network3.ResponseInterceptor
import app.viewmodel2.AnalyticsListener
import app.session2.DeviceInfo
import app.session2.ErrorLogSettings
import app.session2.SessionDelegate
import app.session2.SessionDetails
import app.session2.SessionLifecycle
import app.session2.UserInfo
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val instrumentationCoreModule = module {
    // The "instrumentation" qualifier keeps this apart from other Retrofit bindings; the
    // BeaconService factory resolves it by that name.
    single<Retrofit>(named("instrumentation")) {
        // newBuilder copies the shared client's settings, so the logging interceptor is added only
        // to this copy and the "default" client is left unchanged.
        val okHttpClient = get<OkHttpClient>(named("default"))
            .newBuilder()
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()

        get<Retrofit.Builder>()
            .client(okHttpClient)
            .baseUrl("https://beacon.telemetry.example")
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }

    // The tutorial's shown/finished events (OnboardingFragment).
    factory { OnboardingAnalytics() }

    // This is a factory, so each injection gets a new service instance created from the single
    // Retrofit.
    factory { get<Retrofit>(named("instrumentation")).create(BeaconService::class.java) }

    factory {
        SessionDelegate(
            get<DeviceInfo>(),
            get<ErrorLogSettings>(),
            get<UserInfo>(),
            get<SessionDetails>(),
            get<SessionLifecycle>(),
        )
    }

    // The clickstream: the analytics events the app tracks, queued and posted to the server in
    // batches.
    single<AnalyticsListener> {
        // Being a single, one dispatcher is shared across the app; its base URL comes from the
        // Koin property "base_url", or an empty string if that is unset.
        ClickstreamDispatcher(
            androidApplication(),
            get(),
            ResponseInterceptor(androidApplication()),
            get(),
            false,
            "jp",
            getProperty("base_url", ""),
        )
    }
}
