/*
 * Koin definition that resolves the "base"-qualified Retrofit and returns a ZendeskApi
 * implementation created from it; the ParametersHolder goes unused, and every invocation repeats
 * both the lookup and Retrofit.create.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import network.api.ZendeskApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object ZendeskApiProvider : Lambda<ZendeskApi>(2), Function2<Scope, ParametersHolder, ZendeskApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ZendeskApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(ZendeskApi::class.java)
    }
}
