/*
 * Koin definition that looks up the Retrofit instance qualified "base" in the given scope and
 * returns a generated AccountApi implementation; the parameter holder is ignored, and a missing
 * "base" binding fails here.
 */
package com.alsabex.selfcare.core.di

import account.api.AccountApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object AccountApiProvider : Lambda<AccountApi>(2), Function2<Scope, ParametersHolder, AccountApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(AccountApi::class.java)
    }
}
