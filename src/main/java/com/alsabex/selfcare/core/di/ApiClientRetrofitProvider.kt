/*
 * Koin definition function building a Retrofit from the scope's Retrofit.Builder and the
 * OkHttpClient qualified "api_client".
 */
package com.alsabex.selfcare.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private class ApiClientRetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    companion object {
        val instance = ApiClientRetrofitProvider()
    }

    /**
     * The GsonConverterFactory is resolved from the scope rather than created here, so whatever
     * Gson it wraps decides parsing.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        return scope.get<Retrofit.Builder>()
            .client(scope.get(named("api_client")))
            .addConverterFactory(scope.get<GsonConverterFactory>())
            .build()
    }
}
