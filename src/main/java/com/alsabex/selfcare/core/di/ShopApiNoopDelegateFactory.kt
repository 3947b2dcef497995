/*
 * Koin definition producing a new ShopApiNoopDelegate on each invoke. Its delegate argument is
 * looked up in the scope, which matches on the parameter's type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.view.ShopApiNoopDelegate
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object ShopApiNoopDelegateFactory : Function2<Scope, DefinitionParameters, ShopApiNoopDelegate> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ShopApiNoopDelegate = ShopApiNoopDelegate(
        delegate = scope.get()
    )
}
