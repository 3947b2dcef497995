/*
 * Koin definition function that exposes QuiltNetworkSource as a Retrofit service, generated from
 * the Retrofit qualified "base" in the requesting scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.quilt.repo.QuiltNetworkSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private class QuiltNetworkSourceFactory : (Scope, ParametersHolder) -> QuiltNetworkSource {

    companion object {
        val instance = QuiltNetworkSourceFactory()
    }

    /**
     * Koin throws if no Retrofit is registered under that qualifier.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): QuiltNetworkSource = scope
        .get<Retrofit>(named("base"))
        .create(QuiltNetworkSource::class.java)
}
