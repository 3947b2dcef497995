/*
 * Koin definition that takes the Retrofit registered as "base" from the scope and builds a
 * BonusApi implementation with it; the second argument is unused, so callers cannot vary the
 * result through parameters.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import network.api.BonusApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object BonusApiProvider : Lambda<BonusApi>(2), Function2<Scope, ParametersHolder, BonusApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BonusApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(BonusApi::class.java)
    }
}
