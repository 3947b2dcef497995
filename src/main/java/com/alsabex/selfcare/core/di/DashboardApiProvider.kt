/*
 * Koin definition that builds a PromotionBannerApi, imported under the alias DashboardApi, from
 * the Retrofit qualified "dashboard" rather than "base", so its requests use that Retrofit's base
 * URL and converters; parameters are ignored.
 */
package com.alsabex.selfcare.core.di

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import com.alsabex.selfcare.dashboard.telco.repo.network.PromotionBannerApi as DashboardApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object DashboardApiProvider : Lambda<DashboardApi>(2), Function2<Scope, ParametersHolder, DashboardApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DashboardApi {
        val it = p1.get<Retrofit>(qualifier = named("dashboard"))
        return it.create(DashboardApi::class.java)
    }
}
