/*
 * Koin definition that fetches the Retrofit bound under "base" from the scope and creates a
 * QuiltPageApi implementation from it; the parameter holder is unused, and a missing "base"
 * binding fails during this lookup.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import api.quilt.QuiltPageApi
import retrofit2.Retrofit

private object QuiltPageApiProvider : Lambda<QuiltPageApi>(2), Function2<Scope, ParametersHolder, QuiltPageApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): QuiltPageApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(QuiltPageApi::class.java)
    }
}
