/*
 * Koin definition that resolves the Retrofit bound under the "base" qualifier and creates a
 * UsageLogsApi implementation from it; the ParametersHolder is ignored, and resolution fails at
 * this point if "base" is absent.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import api.usagelogs.UsageLogsApi

private object UsageLogsApiProvider : Lambda<UsageLogsApi>(2), Function2<Scope, ParametersHolder, UsageLogsApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UsageLogsApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(UsageLogsApi::class.java)
    }
}
