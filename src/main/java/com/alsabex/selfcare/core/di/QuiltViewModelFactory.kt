/*
 * Koin definition yielding QuiltViewModel.Factory rather than a view model. Each invoke makes a
 * new factory with quiltRepository taken from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object QuiltViewModelFactory : Function2<Scope, DefinitionParameters, QuiltViewModel.Factory> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): QuiltViewModel.Factory = QuiltViewModel.Factory(
        quiltRepository = scope.get()
    )
}
