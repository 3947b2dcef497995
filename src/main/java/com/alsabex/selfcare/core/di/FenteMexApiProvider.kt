package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import fentemex.FenteMexApi
import retrofit2.Retrofit

internal object FenteMexApiProvider :
    Lambda<FenteMexApi>(2), Function2<Scope, ParametersHolder, FenteMexApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FenteMexApi {
        // The lookup runs when this provider runs, so a missing "base" binding fails on the first
        // FenteMexApi injection.
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(FenteMexApi::class.java)
    }
}
