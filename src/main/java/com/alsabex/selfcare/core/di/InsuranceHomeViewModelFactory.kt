/*
 * Koin definition that builds a new InsuranceHomeViewModel per invoke. Its insuranceRepository
 * argument is resolved from the scope by the parameter's declared type, and Koin throws if none is
 * registered.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceHomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object InsuranceHomeViewModelFactory : Function2<Scope, DefinitionParameters, InsuranceHomeViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): InsuranceHomeViewModel = InsuranceHomeViewModel(
        insuranceRepository = scope.get()
    )
}
