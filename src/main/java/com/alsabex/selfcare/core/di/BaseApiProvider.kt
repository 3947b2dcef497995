/*
 * Koin definition that pulls the "base"-qualified Retrofit out of the scope and creates a BaseApi
 * implementation from it; injection parameters are ignored, and the lookup fails if "base" is
 * unbound.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import network.BaseApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object BaseApiProvider : Lambda<BaseApi>(2), Function2<Scope, ParametersHolder, BaseApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BaseApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(BaseApi::class.java)
    }
}
