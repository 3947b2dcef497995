/*
 * Koin definition that resolves the "base"-qualified Retrofit and creates a NetworkAddonApi
 * implementation; the ParametersHolder is ignored, and every call to invoke performs a fresh scope
 * lookup and Retrofit.create call.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import addons.NetworkAddonApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object NetworkAddonApiProvider : Lambda<NetworkAddonApi>(2), Function2<Scope, ParametersHolder, NetworkAddonApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NetworkAddonApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(NetworkAddonApi::class.java)
    }
}
