/*
 * Koin definition that looks up the "base"-qualified Retrofit and returns a SoltaviaApi
 * implementation created from it; the second argument is unused, so the result depends only on the
 * bound Retrofit.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import soltavia.SoltaviaApi

private object SoltaviaApiProvider : Lambda<SoltaviaApi>(2), Function2<Scope, ParametersHolder, SoltaviaApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SoltaviaApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(SoltaviaApi::class.java)
    }
}
