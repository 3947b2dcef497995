/*
 * Registers the app's HTTP stack with Koin: a shared "default" OkHttpClient plus four clients
 * derived from it by name. Each derived client starts from newBuilder() on the default client,
 * which copies its interceptor list, so the default interceptors run first and the derived
 * client's own interceptors follow in the order they were added. Interceptors declared with
 * factory are built fresh on every get(), while the clients, authenticators, User-Agent string and
 * Cache are single and shared. Certificate pinning, the FeatureTypeInterceptor and the logging
 * level are decided once, when the default client is first resolved.
 */
package com.alsabex.selfcare.core.di

import access.AccessDeniedHandler
import android.os.Build
import com.alsabex.fbrc.AbTestRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.modules.login.api.service.LoginAbTestInterceptor
import com.alsabex.modules.login.api.service.MockPathInterceptor
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.modules.login.api.service.VersionLocaleInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator as ApiTokenRefreshAuthenticator
import com.alsabex.selfcare.dashboard.telco.repo.network.ForbiddenResponseInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.RefreshWaitInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.RequestParamsInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.RequestSigningInterceptor
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.NetworkLogInterceptor
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.ChuckerFlags
import app.config.AppConfig
import headers.DeviceIdInterceptor
import network.RedirectAuthenticator as NetworkAuthenticator
import app.network2.BaseUrlInterceptor
import app.network2.FeatureTypeInterceptor
import app.network2.JwtAuthInterceptor
import app.network2.OfflineCacheInterceptor
import app.network2.ResponseValidationInterceptor
import app.network2.TokenRefreshAuthenticator
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import session.SessionHandler
import app.user.CredentialsPreferences
import app.network3.ResponseInterceptor
import app.webauth.LoginScriptBuilder
import app.webauth.TokenRefresher
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

val networkModule = module {
    factory {
        // OkHttp accepts a connection to a matching host when any certificate in the chain matches
        // one of that pattern's pins. A "*." pattern matches exactly one subdomain level and not
        // the bare domain, which is why the bare domains are added separately below. This pinner
        // is used only through the prod check in the default client.
        CertificatePinner.Builder()
            .add(
                "*.operator-a.example",
                "sha256/NLFzqTrUshXxM/pTu2jZgM+xQA1LQQDXK9Yq/Tx/E8w=",
                "sha256/amMeV6gb9QNx0Zf7FtJ19Wa/t2B7KpCF/1n2Js3UuSU",
                "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="
            )
            .add(
                "*.operator-b.example",
                "sha256/d5X2WSdQM32sysoXEW09rO9XEInkYpK7EY9UPrKWtqY=",
                "sha256/amMeV6gb9QNx0Zf7FtJ19Wa/t2B7KpCF/1n2Js3UuSU=",
                "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="
            )
            .add(
                "*.operator-c.example",
                "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=",
                "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A="
            )

            .add(
                "operator-a.example",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="
            )
            .add(
                "operator-b.example",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="
            )
            .add(
                "operator-c.example",
                "sha256/cGuxAXyFXFkWm61cF4HPWX8S0srS9j0aSqN0k4AP+4A="
            )
            .build()
    }

    // bind also registers this definition under TrustManager, so requests for either type get a
    // new DefaultTrustManager each time.
    factory<X509TrustManager> { DefaultTrustManager() } bind TrustManager::class

    // Built once per Koin container, so a locale change after first use is not reflected. With
    // release "14", model "Pixel 8" and locale en_US, the string ends in "Android/14 Pixel
    // 8/en_US".
    single(named("User-Agent")) {
        "selfcare/1.42.0-JP Android/${Build.VERSION.RELEASE} ${Build.MODEL}/${Locale.getDefault()}"
    }

    // The named User-Agent string goes in first; the second argument is resolved by type.
    factory { RequestParamsInterceptor(get(named("User-Agent")), get()) }

    factory { RequestSigningInterceptor(get(named("User-Agent")), get()) }

    factory { RefreshWaitInterceptor() }

    factory { VersionLocaleInterceptor(get()) }

    factory { DeviceIdInterceptor(get()) }

    factory { LoginAbTestInterceptor(FirebaseHelper.create(AbTestRC::class.java)) }

    factory { BaseUrlInterceptor(get()) }

    factory { MockPathInterceptor(get<CredentialsPreferences>()) }

    factory { NetworkLogInterceptor() }

    // Both casts need the Application class to implement AccessDeniedHandler and SessionHandler;
    // otherwise resolving this throws ClassCastException.
    factory {
        ForbiddenResponseInterceptor(
            androidApplication() as AccessDeniedHandler,
            get(),
            androidApplication() as SessionHandler
        )
    }

    // This single level applies to every client that adds this interceptor.
    factory { HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE } }

    single {
        // Chucker feature flags are read through a proxy over their data store
        val category = ChuckerFlags::class.java.getAnnotation(Category::class.java)
        // Fails with IllegalArgumentException on first resolution if ChuckerFlags is not an
        // interface carrying @Category.
        require(ChuckerFlags::class.java.isInterface && category != null) {
            "Class ${ChuckerFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // The dynamic proxy sends every ChuckerFlags method call to the invocation handler, which
        // is backed by a data store keyed by the annotation's category.
        val chuckerFlags = Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(ChuckerFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(FeatureFlagsFactory.context, category), "ChuckerFlags")
        ) as ChuckerFlags
        androidContext()
        chuckerFlags.chuckerNotifsEnabled()
        ResponseInterceptor(androidContext())
    }

    factory { OfflineCacheInterceptor(androidContext()) }

    factory { FeatureTypeInterceptor() }

    factory { ResponseValidationInterceptor() }

    factory { JwtAuthInterceptor() }

    single {
        // inject is lazy, so UserApi is resolved only when the authenticator first uses it, not
        // while this singleton is built.
        ApiTokenRefreshAuthenticator(androidApplication() as SessionHandler, get(), inject<UserApi>(), get())
    }

    // This is the app.network2 authenticator, distinct from the aliased one above; it is shared by
    // the caching and legacy clients.
    single {
        TokenRefreshAuthenticator(androidApplication() as SessionHandler, get(), inject<UserApi>(), get())
    }

    single { NetworkAuthenticator() }

    // Shared base for all named clients: a 5-second connect timeout and a 45-second read timeout,
    // which the derived clients inherit.
    single(qualifier = named("default")) {
        val appConfig: AppConfig = get()
        val httpBuilder = OkHttpClient.Builder()
            .readTimeout(45, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .addInterceptor(get<VersionLocaleInterceptor>())
            .addInterceptor(get<LoginAbTestInterceptor>())
            .addInterceptor(get<DeviceIdInterceptor>())
            .addInterceptor(get<ForbiddenResponseInterceptor>())
            .addInterceptor(get<MockPathInterceptor>())

        // The flag is read only once, when this singleton is built; toggling it later does not
        // change the client.
        if (FeatureFlags.getInstance().nonCircles()) {
            httpBuilder.addInterceptor(get<FeatureTypeInterceptor>())
        }
        if (appConfig.baseUrl!!.startsWith(appConfig.prodUri, true)) { //apply ssl pinning only in prod
            httpBuilder.certificatePinner(get())
        }
        // Because this is the last default interceptor, every derived client's interceptors run
        // after it. It therefore sees requests before headers such as the JWT are added.
        httpBuilder
            .addInterceptor(get<NetworkLogInterceptor>())
            .build()
    }

    // OkHttp calls the authenticator on a 401 response. JwtAuthInterceptor is added last, so it is
    // the application interceptor closest to the network.
    single(qualifier = named("api_client")) {
        get<OkHttpClient>(named("default")).newBuilder()
            .addInterceptor(get<RefreshWaitInterceptor>())
            .addInterceptor(get<RequestParamsInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<ApiTokenRefreshAuthenticator>())
            .addInterceptor(get<JwtAuthInterceptor>()) // last in the chain
            .build()
    }

    // Has no RefreshWaitInterceptor or JwtAuthInterceptor and uses its own authenticator for
    // challenges.
    single(qualifier = named("redirect_client")) {
        get<OkHttpClient>(named("default")).newBuilder()
            .addInterceptor(get<RequestParamsInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<NetworkAuthenticator>())
            .build()
    }

    // This is the only client given the HTTP cache; the Cache comes from the singleton below.
    single(named("api_client_with_caching")) {
        get<OkHttpClient>(named("default")).newBuilder()
            .addInterceptor(get<RefreshWaitInterceptor>())
            .addInterceptor(get<RequestSigningInterceptor>())
            .addInterceptor(get<OfflineCacheInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<TokenRefreshAuthenticator>())
            .cache(get())
            .build()
    }

    // Like the caching client but with response validation instead of offline caching, and with
    // the JWT added last.
    single(qualifier = named("legacy_client")) {
        get<OkHttpClient>(named("default")).newBuilder()
            .addInterceptor(get<RefreshWaitInterceptor>())
            .addInterceptor(get<RequestSigningInterceptor>())
            .addInterceptor(get<ResponseValidationInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<TokenRefreshAuthenticator>())
            .addInterceptor(get<JwtAuthInterceptor>()) // last in the chain
            .build()
    }

    // 10L * 1024 * 1024 = 10,485,760 bytes; a single instance keeps one Cache object over the
    // cache directory.
    single { Cache(androidContext().cacheDir, 10L * 1024 * 1024) } //10MB

    // Consumers asking for LoginScriptBuilder receive a TokenRefresher, with its three
    // dependencies resolved by type.
    single<LoginScriptBuilder> { TokenRefresher(get(), get(), get()) }
}
