/*
 * Koin definition constructing a new ReinstateTerminateViewModel on each invoke. Its repository
 * argument is resolved from the scope by the parameter's declared type, and Koin throws when none
 * is registered.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object ReinstateTerminateViewModelFactory : Function2<Scope, DefinitionParameters, ReinstateTerminateViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ReinstateTerminateViewModel = ReinstateTerminateViewModel(
        repository = scope.get()
    )
}
