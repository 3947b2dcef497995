/*
 * Koin definition function that makes an AccountApi by taking the Retrofit qualified "base" from
 * the requesting scope and letting Retrofit generate the interface's implementation.
 */
package com.alsabex.selfcare.core.di

import api.rest.AccountApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

private class AccountApiFactory : (Scope, ParametersHolder) -> AccountApi {
    companion object {
        val instance = AccountApiFactory()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): AccountApi = scope
        .get<Retrofit>(named("base"))
        .create(AccountApi::class.java)
}
