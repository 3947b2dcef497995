/*
 * Koin definition function building a Retrofit from the scope's Retrofit.Builder, the OkHttpClient
 * qualified "api_client" and a Gson converter.
 */
package com.alsabex.selfcare.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private class ApiClientGsonRetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    companion object {
        val instance = ApiClientGsonRetrofitProvider()
    }

    /**
     * The converter wraps the scope's Gson, so that instance's type adapters decide how bodies are
     * parsed.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        return scope.get<Retrofit.Builder>()
            .client(scope.get(named("api_client")))
            .addConverterFactory(GsonConverterFactory.create(scope.get()))
            .build()
    }
}
