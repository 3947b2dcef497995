package com.alsabex.selfcare.core.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.api.RemoteApiDelegate

/**
 * Both the QuiltRepository and the AppConfig must be registered. Each call returns a new
 * RemoteApiDelegate.
 */
object RemoteApiDelegateFactory : Function2<Scope, DefinitionParameters, RemoteApiDelegate> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): RemoteApiDelegate = RemoteApiDelegate(
        delegate = scope.get(),
        config = scope.get()
    )
}
