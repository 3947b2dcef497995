/*
 * Koin definition producing a new InsuranceViewModel per invoke. The repository argument is taken
 * from the scope, which matches on the parameter's type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object InsuranceViewModelFactory : Function2<Scope, DefinitionParameters, InsuranceViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): InsuranceViewModel = InsuranceViewModel(
        repository = scope.get()
    )
}
