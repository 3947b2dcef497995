/*
 * Koin definition creating a new PromoCodeViewModel per invoke. Its single constructor argument is
 * resolved from the scope by the parameter's type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object PromoCodeViewModelFactory : Function2<Scope, DefinitionParameters, PromoCodeViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PromoCodeViewModel = PromoCodeViewModel(
        scope.get()
    )
}
