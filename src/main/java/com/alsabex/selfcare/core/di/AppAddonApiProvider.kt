/*
 * Koin definition that fetches the Retrofit bound under the "base" qualifier and asks it for an
 * AppAddonApi implementation; nothing from the ParametersHolder is used, and each invocation calls
 * Retrofit.create again.
 */
package com.alsabex.selfcare.core.di

import appaddon.AppAddonApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object AppAddonApiProvider : Lambda<AppAddonApi>(2), Function2<Scope, ParametersHolder, AppAddonApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppAddonApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(AppAddonApi::class.java)
    }
}
