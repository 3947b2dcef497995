/*
 * Koin definition for LoginFlowViewModel, whose eleven constructor arguments are filled in order:
 * six from the scope, then a LoginFlags proxy, then three more from the scope, then a FeatureFlags
 * proxy. Each scope lookup goes by the declared type of the parameter in that position. A missing
 * definition makes Koin throw while the view model is being built. Each invoke creates new proxies
 * and new FeatureFlagDataStore instances.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import java.lang.reflect.Proxy
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

object LoginFlowViewModelFactory : Function2<Scope, DefinitionParameters, LoginFlowViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LoginFlowViewModel = LoginFlowViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        run {
            // Flag interfaces are backed by a proxy reading from the category's data store
            val category = LoginFlags::class.java.getAnnotation(Category::class.java)
            // Throws IllegalArgumentException if LoginFlags is not an interface or lacks
            // @Category. The null check also lets category be passed on as non-null.
            require(LoginFlags::class.java.isInterface && category != null) {
                "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
            }
            Proxy.newProxyInstance(
                FeatureFlagsFactory.context.classLoader,
                arrayOf(LoginFlags::class.java),
                FeatureFlagsInvocationHandler(FeatureFlagDataStore(FeatureFlagsFactory.context, category), "LoginFlags")
            ) as LoginFlags
        },
        scope.get(),
        scope.get(),
        scope.get(),
        run {
            // This mirrors the LoginFlags block, but for FeatureFlags, with a handler labelled
            // "FeatureFlags". Its own @Category value is passed to a new FeatureFlagDataStore.
            val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
            require(FeatureFlags::class.java.isInterface && category != null) {
                "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
            }
            Proxy.newProxyInstance(
                FeatureFlagsFactory.context.classLoader,
                arrayOf(FeatureFlags::class.java),
                FeatureFlagsInvocationHandler(FeatureFlagDataStore(FeatureFlagsFactory.context, category), "FeatureFlags")
            ) as FeatureFlags
        }
    )
}
