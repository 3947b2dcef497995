package com.alsabex.selfcare.core.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.api.RemoteApiDelegate

/**
 * Both quiltRepository and appConfig must be registered. Each call returns a new
 * RemoteApiDelegate.
 */
object RemoteApiDelegateFactory : Function2<Scope, DefinitionParameters, RemoteApiDelegate> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): RemoteApiDelegate = RemoteApiDelegate(
        quiltRepository = scope.get(),
        appConfig = scope.get()
    )
}
