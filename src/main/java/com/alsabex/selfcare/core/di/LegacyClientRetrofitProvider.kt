/*
 * Koin definition function building a Retrofit from the scope's Retrofit.Builder, the OkHttpClient
 * qualified "legacy_client" and a Gson converter.
 */
package com.alsabex.selfcare.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private class LegacyClientRetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    companion object {
        val instance = LegacyClientRetrofitProvider()
    }

    /**
     * Only the client qualifier differs from the caching provider; the converter wraps the scope's
     * Gson and is created fresh on each call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        return scope.get<Retrofit.Builder>()
            .client(scope.get(named("legacy_client")))
            .addConverterFactory(GsonConverterFactory.create(scope.get()))
            .build()
    }
}
