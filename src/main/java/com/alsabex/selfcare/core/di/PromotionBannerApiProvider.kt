/*
 * Koin definition that creates a PromotionBannerApi from the "base"-qualified Retrofit in one
 * chained expression; DashboardApiProvider creates the same interface from the "dashboard"
 * Retrofit, so the two results differ only in which Retrofit backs them.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.dashboard.telco.repo.network.PromotionBannerApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object PromotionBannerApiProvider :
    Lambda<PromotionBannerApi>(2), Function2<Scope, ParametersHolder, PromotionBannerApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): PromotionBannerApi {
        return scope.get<Retrofit>(qualifier = named("base")).create(PromotionBannerApi::class.java)
    }
}
