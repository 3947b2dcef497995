/*
 * Koin definition that resolves the "base"-qualified Retrofit from the scope and creates a
 * SelfcareApi implementation through it; the ParametersHolder argument is ignored, and the lookup
 * fails if no "base" Retrofit is bound.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import network.SelfcareApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object SelfcareApiProvider : Lambda<SelfcareApi>(2), Function2<Scope, ParametersHolder, SelfcareApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SelfcareApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(SelfcareApi::class.java)
    }
}
