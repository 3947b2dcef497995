/*
 * Koin definition that returns the result of ScalarsConverterFactory.create() on each invocation;
 * it reads neither the scope nor the parameters, so it has no dependencies that must be registered
 * before it.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.converter.scalars.ScalarsConverterFactory

private object ScalarsConverterFactoryProvider :
    Lambda<ScalarsConverterFactory>(2), Function2<Scope, ParametersHolder, ScalarsConverterFactory> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScalarsConverterFactory {
        val instance = ScalarsConverterFactory.create()
        return instance
    }
}
