/*
 * Koin definition that creates a new OrderHistoryViewModel per invoke. Its repository argument is
 * resolved from the scope by the parameter's declared type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object OrderHistoryViewModelFactory : Function2<Scope, DefinitionParameters, OrderHistoryViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): OrderHistoryViewModel = OrderHistoryViewModel(
        repository = scope.get()
    )
}
