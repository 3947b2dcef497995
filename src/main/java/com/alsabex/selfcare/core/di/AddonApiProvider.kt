/*
 * Koin definition that resolves the "base"-qualified Retrofit from the calling scope and creates
 * an AddonApi implementation from it; the ParametersHolder argument is not read, so injection
 * parameters have no effect.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import network.addon.AddonApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object AddonApiProvider : Lambda<AddonApi>(2), Function2<Scope, ParametersHolder, AddonApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AddonApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(AddonApi::class.java)
    }
}
