/*
 * Koin definition that builds a fresh DashboardViewModel on each invoke; nothing is resolved from
 * the scope because the constructor takes no arguments.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.DashboardViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object DashboardViewModelFactory : Function2<Scope, DefinitionParameters, DashboardViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DashboardViewModel = DashboardViewModel()
}
