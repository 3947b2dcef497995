/*
 * Koin definition function producing a SubscriptionApi from the Retrofit qualified "base".
 */
package com.alsabex.selfcare.core.di

import api.rest.SubscriptionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private class SubscriptionApiFactory : (Scope, ParametersHolder) -> SubscriptionApi {
    companion object {
        /**
         * One stateless instance is enough, because invoke reads everything it needs from the
         * scope it is given.
         */
        val instance = SubscriptionApiFactory()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionApi = scope
        .get<Retrofit>(named("base"))
        .create(SubscriptionApi::class.java)
}
