/*
 * Koin definition that gets the Retrofit bound as "base" from the scope and creates an
 * InsuranceApi implementation from it; it is internal, its ParametersHolder is never read, and a
 * missing binding fails on lookup.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import app.insurance.api.InsuranceApi
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object InsuranceApiProvider : Lambda<InsuranceApi>(2), Function2<Scope, ParametersHolder, InsuranceApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): InsuranceApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(InsuranceApi::class.java)
    }
}
