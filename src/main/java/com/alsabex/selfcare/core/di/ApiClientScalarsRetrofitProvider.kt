package com.alsabex.selfcare.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

private class ApiClientScalarsRetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    companion object {
        val instance = ApiClientScalarsRetrofitProvider()
    }

    /**
     * Retrofit consults converter factories in the order they are added, so scalars is tried
     * before Gson, which would claim every type and parse plain string bodies as JSON.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        return scope.get<Retrofit.Builder>()
            .client(scope.get(named("api_client")))
            .addConverterFactory(scope.get<ScalarsConverterFactory>())
            .addConverterFactory(scope.get<GsonConverterFactory>())
            .build()
    }
}
