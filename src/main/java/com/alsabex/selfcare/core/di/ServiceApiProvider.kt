/*
 * Koin definition that takes the Retrofit registered under "base" and returns a ServiceApi
 * implementation created from it; injection parameters are not consulted, and each invocation
 * repeats both the lookup and Retrofit.create.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import service.ServiceApi

private object ServiceApiProvider : Lambda<ServiceApi>(2), Function2<Scope, ParametersHolder, ServiceApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ServiceApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(ServiceApi::class.java)
    }
}
