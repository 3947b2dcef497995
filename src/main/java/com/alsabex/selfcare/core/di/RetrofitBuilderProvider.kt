/*
 * Koin definition that assembles an unbuilt Retrofit.Builder with an HTTPS base URL and leaves
 * build() to its consumers. The scheme is fixed to https, the host comes from AppConfig.baseUrl
 * and the port from AppConfig.port.
 */
package com.alsabex.selfcare.core.di

import app.config.AppConfig
import converter.ConverterFactory
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import okhttp3.HttpUrl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

private object RetrofitBuilderProvider : Lambda<Retrofit.Builder>(2), Function2<Scope, ParametersHolder, Retrofit.Builder> {
    /**
     * The RxJava2CallAdapterFactory comes from the scope, while a new ConverterFactory is created
     * on each call. The !! throws when baseUrl is null, and HttpUrl.Builder.host rejects any value
     * left invalid after the stripping below.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = Retrofit.Builder()
        .addCallAdapterFactory(p1.get<RxJava2CallAdapterFactory>())
        .addConverterFactory(ConverterFactory())
        .baseUrl(
            HttpUrl.Builder()
                .scheme("https")
                // Keep only the host: strip the scheme, slashes and spaces from the configured URL
                .host(p1.get<AppConfig>().baseUrl!!.replace("https://", "").replace("http://", "").replace("/", "").replace(" ", ""))
                .port(AppConfig.port)
                .build()
        )
}
