/*
 * Koin definition function producing a PaymentApi from the Retrofit qualified "base".
 */
package com.alsabex.selfcare.core.di

import api.rest.PaymentApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private class PaymentApiFactory : (Scope, ParametersHolder) -> PaymentApi {

    companion object {
        val instance = PaymentApiFactory()
    }

    /**
     * Retrofit.create returns a fresh proxy on each call, and every proxy shares that Retrofit's
     * client and converters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentApi = scope
        .get<Retrofit>(named("base"))
        .create(PaymentApi::class.java)
}
