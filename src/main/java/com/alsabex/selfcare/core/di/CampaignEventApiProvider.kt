/*
 * Koin definition that resolves the "base"-qualified Retrofit and returns a CampaignEventApi
 * implementation created from it; unlike most providers here it is internal rather than private,
 * and it ignores its ParametersHolder argument.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object CampaignEventApiProvider :
    Lambda<CampaignEventApi>(2), Function2<Scope, ParametersHolder, CampaignEventApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CampaignEventApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(CampaignEventApi::class.java)
    }
}
