/*
 * Koin definition creating a new ShopApiDelegate per invoke. Its delegate argument is resolved
 * from the scope by the parameter's declared type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.view.ShopApiDelegate
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object ShopApiDelegateFactory : Function2<Scope, DefinitionParameters, ShopApiDelegate> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ShopApiDelegate = ShopApiDelegate(
        delegate = scope.get()
    )
}
