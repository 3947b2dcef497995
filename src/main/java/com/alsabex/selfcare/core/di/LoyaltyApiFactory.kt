/*
 * Koin definition function that takes the Retrofit qualified "base" from the scope and has
 * Retrofit generate a LoyaltyApi implementation.
 */
package com.alsabex.selfcare.core.di

import api.rest.LoyaltyApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private class LoyaltyApiFactory : (Scope, ParametersHolder) -> LoyaltyApi {
    companion object {
        val instance = LoyaltyApiFactory()
    }

    /**
     * Retrofit.create needs an interface and builds a runtime proxy for it.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LoyaltyApi = scope
        .get<Retrofit>(named("base"))
        .create(LoyaltyApi::class.java)
}
