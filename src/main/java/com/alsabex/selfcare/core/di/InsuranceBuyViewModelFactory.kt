/*
 * Koin definition that assembles an InsuranceBuyViewModel. The first five constructor arguments
 * are resolved from the scope, in constructor order, each by its parameter's declared type. The
 * sixth is a LoginFlags instance built on the spot as a dynamic proxy. Each invoke creates a new
 * view model, a new proxy and a new FeatureFlagDataStore, reading FeatureFlagsFactory.context at
 * that moment.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import java.lang.reflect.Proxy
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object InsuranceBuyViewModelFactory : Function2<Scope, DefinitionParameters, InsuranceBuyViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): InsuranceBuyViewModel = InsuranceBuyViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        run {
            // Flag interfaces are backed by a proxy reading from the category's data store
            val category = LoginFlags::class.java.getAnnotation(Category::class.java)
            // This throws IllegalArgumentException before any proxy is made, since
            // Proxy.newProxyInstance accepts only interfaces. The null check also lets category be
            // passed to FeatureFlagDataStore as non-null.
            require(LoginFlags::class.java.isInterface && category != null) {
                "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
            }
            Proxy.newProxyInstance(
                FeatureFlagsFactory.context.classLoader,
                arrayOf(LoginFlags::class.java),
                FeatureFlagsInvocationHandler(FeatureFlagDataStore(FeatureFlagsFactory.context, category), "LoginFlags")
            ) as LoginFlags
        }
    )
}
