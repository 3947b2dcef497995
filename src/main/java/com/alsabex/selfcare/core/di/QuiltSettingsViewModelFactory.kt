/*
 * Koin definition that returns QuiltSettingsViewModel.Factory, not the view model itself. Each
 * invoke builds a new factory holding a quiltRepository resolved from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltSettingsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object QuiltSettingsViewModelFactory : Function2<Scope, DefinitionParameters, QuiltSettingsViewModel.Factory> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): QuiltSettingsViewModel.Factory = QuiltSettingsViewModel.Factory(
        quiltRepository = scope.get()
    )
}
