/*
 * Koin definition for ShopViewModel. On every invoke, both constructor arguments are resolved from
 * the scope positionally, each by the type of its parameter.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object ShopViewModelFactory : Function2<Scope, DefinitionParameters, ShopViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ShopViewModel = ShopViewModel(
        scope.get(),
        scope.get()
    )
}
