/*
 * Koin definition creating a new InsuranceV2ViewModel on each invoke. Its repository argument is
 * looked up in the scope by the parameter's declared type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object InsuranceV2ViewModelFactory : Function2<Scope, DefinitionParameters, InsuranceV2ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): InsuranceV2ViewModel = InsuranceV2ViewModel(
        repository = scope.get()
    )
}
