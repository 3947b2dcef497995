/*
 * Koin definition building a new StripeViewModel per invoke. Its three constructor arguments come
 * from the scope in order, each matched by its parameter's type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.stripe.StripeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object StripeViewModelFactory : Function2<Scope, DefinitionParameters, StripeViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StripeViewModel = StripeViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
