/*
 * Koin definition that fetches the "base"-qualified Retrofit from the scope and creates an
 * implementation of the UserApi interface from the login module; injection parameters are not read
 * and have no effect on the result.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.modules.login.api.service.UserApi
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

private object UserApiProvider : Lambda<UserApi>(2), Function2<Scope, ParametersHolder, UserApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserApi {
        val it = p1.get<Retrofit>(qualifier = named("base"))
        return it.create(UserApi::class.java)
    }
}
