/*
 * Koin definition that resolves the "base"-qualified Retrofit and passes EmptyStateListener to
 * Retrofit.create, which accepts only an interface type; the returned implementation comes from
 * that Retrofit, and the parameters go unused.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import network.EmptyStateListener
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object EmptyStateListenerProvider :
    Lambda<EmptyStateListener>(2), Function2<Scope, ParametersHolder, EmptyStateListener> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmptyStateListener {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(EmptyStateListener::class.java)
    }
}
